/*
 * Dialog button handler that asks for coarse and fine location permission for MainActivity.
 */
package app.mdm.internal;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.motorola.mdmclient.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LocationPermissionClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Both location permissions are requested together under code 123, the same code the
        // contacts request uses.
        ActivityCompat.requestPermissions(activity, new String[] { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" }, 123);
    }
}
