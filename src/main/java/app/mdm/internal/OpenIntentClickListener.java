/*
 * Dialog button handler that hands a stored intent to MainActivity's launcher field.
 */
package app.mdm.internal;

import android.content.DialogInterface;
import android.content.Intent;

import base.Checks;

import com.motorola.mdmclient.MainActivity;

public final class OpenIntentClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Intent intent;

    public OpenIntentClickListener(final MainActivity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final MainActivity activity = this.activity;
        final Intent intent = this.intent;
        final int defaultIndex = MainActivity.DEFAULT_INDEX;
        Checks.checkNotNullParameter(activity, "this$0");
        Checks.checkNotNullParameter(intent, "$intent");
        // The intent is the one given at construction, and the same one is used on every click.
        activity.launcher.C(intent);
    }
}
