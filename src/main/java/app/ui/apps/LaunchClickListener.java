/*
 * Click handler for a row's open button. It looks up the launch intent for the app's package
 * through the fragment's PackageManager and starts it with the fragment's context. The fragment
 * must be attached when the click arrives, since getHost and requireContext both depend on it.
 */
package app.ui.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import app.download.status.AppStatus;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchClickListener implements View.OnClickListener {
    public final AppStatus app;
    public final AppListFragment fragment;

    public LaunchClickListener(AppListFragment appListFragment, AppStatus appStatus) {
        this.fragment = appListFragment;
        this.app = appStatus;
    }

    @Override
    public final void onClick(View view) {
        Intent launchIntentForPackage;
        Fragment fragment = this.fragment;
        AppStatus app = this.app;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(app, "$app");

        // Without a context, the package manager and launch intent both stay null.
        Context context = fragment.getContext();
        PackageManager packageManager = null;
        if (context != null) {
            packageManager = context.getPackageManager();
        }

        launchIntentForPackage = null;
        if (packageManager != null) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity or
            // is not installed. String.valueOf turns a null package name into the text "null".
            launchIntentForPackage = packageManager.getLaunchIntentForPackage(String.valueOf(app.packageName));
        }

        Object host = fragment.getHost();
        // Throws when the fragment is detached, before any start is attempted.
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        Context hostContext = fragment.requireContext();
        // Starts the intent from the fragment's context with no options bundle.
        ContextCompat.startActivity(hostContext, launchIntentForPackage, null);
    }
}
