package app.mdm.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import base.Checks;

import collections.CollectionSizes;

import com.motorola.mdmclient.secretlist.data.SecretListObject;

import dispatch.DispatcherPool;

import java.util.ArrayList;
import java.util.List;

import launching.CoroutineLauncher;

import ranges.IndexRange;

import scopes.ScopeFactory;

import secretstore.SecretListStore;

import sequences.ItemSequence;
import sequences.SequenceIterable;

import text.StringComparison;
import text.StringSearch;

/**
 * Handles package-added broadcasts on API 30 and above, where getInstallSourceInfo exists.
 */
public final class PackageInstallReceiver extends BroadcastReceiver {
    public final PackageManager packageManager;

    public PackageInstallReceiver(final PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            Checks.checkNotNullParameter(context, "context");
            Checks.checkNotNullParameter(intent, "intent");
            if (StringComparison.equals(intent.getAction(), "android.intent.action.PACKAGE_ADDED", false) && Build.VERSION.SDK_INT >= 30) {
                final String dataString = intent.getDataString();
                // A null data string leaves packageName empty. Otherwise the data is a
                // "package:<name>" URI, and element 1 after splitting on ":" is the name, for
                // example "package:com.x.wms" gives "com.x.wms".
                String packageName = "";
                if (dataString != null) {
                    final String[] array = { ":" };
                    final String delimiter = array[0];
                    List list;
                    if (!(delimiter.length() == 0)) {
                        list = StringSearch.split(dataString, delimiter, false, 0);
                    }
                    else {
                        final ItemSequence ranges = StringSearch.rangesDelimitedBy(dataString, array, false, 0);
                        final SequenceIterable iterable = new SequenceIterable(ranges);
                        final ArrayList<String> parts = new ArrayList<String>(CollectionSizes.sizeOrDefault(iterable));
                        for (final IndexRange range : (Iterable<IndexRange>) (Iterable) iterable) {
                            parts.add(StringSearch.substring(dataString, range));
                        }
                        list = parts;
                    }
                    final String part = (String) list.get(1);
                    packageName = part == null ? "" : part;
                }
                final SecretListStore.Accessor store = SecretListStore.accessor;
                final SecretListObject secretList = store.load(context);
                // getInstallSourceInfo throws NameNotFoundException for an unknown or empty name.
                // rethrow passes it on unchanged.
                final String installingPackageName = this.packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
                // Only packages that the system package installer installed, that are not already
                // in the secret list, and whose name contains "wms" are handled.
                if (Checks.areEqual(installingPackageName, "com.google.android.packageinstaller") && !secretList.getSecretList().contains(packageName) && StringSearch.contains(packageName, "wms")) {
                    // The pending list gets no duplicates and is saved only when it changes. The
                    // sync still launches on every matching install.
                    if (!secretList.getPendingList().contains(packageName)) {
                        secretList.getPendingList().add(packageName);
                        store.save(context, secretList);
                    }
                    // The sync runs on the IO dispatcher, independent of this receiver call.
                    CoroutineLauncher.launch(ScopeFactory.create(DispatcherPool.io), null, 0, new PendingListSyncCoroutine(secretList, null), 3);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Passes checked exceptions such as NameNotFoundException through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
