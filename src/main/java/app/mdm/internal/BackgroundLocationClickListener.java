/*
 * Dialog button handler that asks for background location permission for MainActivity and records
 * in shared preferences that the question has been asked.
 */
package app.mdm.internal;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.core.app.ActivityCompat;

import com.motorola.mdmclient.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundLocationClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final SharedPreferences preferences;

    public BackgroundLocationClickListener(final MainActivity activity, final SharedPreferences sharedPreferences) {
        this.activity = activity;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final MainActivity activity = this.activity;
        final SharedPreferences preferences = this.preferences;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Request code 124 differs from the 123 used by the contacts and location dialogs in this
        // package, so the permission result for this request can be told apart from theirs.
        ActivityCompat.requestPermissions(activity, new String[] { "android.permission.ACCESS_BACKGROUND_LOCATION" }, 124);
        // The flag is saved as soon as the request is made, whatever the user then chooses; apply
        // writes it asynchronously.
        preferences.edit().putBoolean("preferences_has_asked_background_location", true).apply();
    }
}
