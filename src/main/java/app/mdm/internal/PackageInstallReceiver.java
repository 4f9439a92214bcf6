/*
 * Reacts to a package being installed. It extracts the package name from the broadcast data and
 * asks the package manager which installer was used. When the platform package installer installed
 * a package whose name contains wms and which is not on the secret list, it adds the name to the
 * pending list. It saves the list and then starts a background sync of the pending list.
 */
package app.mdm.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;



import com.motorola.mdmclient.secretlist.data.SecretListObject;


import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;



import preferences.SecretListPreferences;

public final class PackageInstallReceiver extends BroadcastReceiver {
    /**
     * The package manager is supplied by the creator and used for install-source lookups.
     */
    public final PackageManager packageManager;

    public PackageInstallReceiver(final PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Action matching is case-sensitive. The API 30 check is needed because
            // getInstallSourceInfo exists only from Android 11.
            if (StringsKt.equals(intent.getAction(), "android.intent.action.PACKAGE_ADDED", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final String dataString = intent.getDataString();
                String packageName = "";
                if (dataString != null) {
                    // Data of the form package:com.example.app splits on the colon into package
                    // and com.example.app, and index 1 is the name.
                    final List parts = StringsKt.split(dataString, new String[] { ":" }, false, 0);
                    final String part = (String) parts.get(1);
                    // A null part becomes an empty string, and so does missing data.
                    packageName = part == null ? "" : part;
                }
                final SecretListObject secretList = SecretListPreferences.getCustomSharePreferenceObject(context);
                // getInstallSourceInfo throws NameNotFoundException for an unknown package; the
                // catch below passes it to the caller as it is.
                final String installingPackageName = this.packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
                // All three tests must hold: the installer matches, the package is not already on
                // the secret list, and its name contains wms, matched case-sensitively.
                if (Intrinsics.areEqual(installingPackageName, "com.google.android.packageinstaller") && !secretList.getSecretList().contains(packageName) && StringsKt.contains(packageName, "wms", false)) {
                    // The contains check prevents duplicate entries, and the list is saved only
                    // when a name is added.
                    if (!secretList.getPendingList().contains(packageName)) {
                        secretList.getPendingList().add(packageName);
                        SecretListPreferences.setCustomSharePreferenceObject(context, secretList);
                    }
                    // The sync starts even if the name was already pending, and runs on the IO
                    // dispatcher without blocking onReceive.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PendingListSyncCoroutine(secretList, null));
                }
            }
        } catch (Throwable error) {
            // Every throwable, including runtime exceptions and errors, leaves onReceive as the
            // same object that was caught.
            throw rethrow(error);
        }
    }

    // Passes checked exceptions such as NameNotFoundException through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
