/*
 * Keeps MainService started and bound. Class initialization captures the application and its
 * WorkManager, and prepares a lazily built service intent. scheduleMainWork enqueues a periodic
 * MainWorker. While binder is null, each run starts MainService as a foreground service and binds
 * it through connection. connection stores the LocalBinder in binder and refreshes the
 * notification; on disconnect it stops the service. A non-null binder is the shared sign that the
 * service is bound, read both here and by MainApp.
 */
package com.motorola.mdmclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import app.mdm.internal.NotificationHelper;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MainManager {

    public static final MainManager instance = new MainManager();

    public static MainService.LocalBinder binder;

    public static boolean foreground;

    public static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            MainService.LocalBinder localBinder = null;
            LogUtils.Companion.debug("MainManager", "Service connected: " + name);
            // A binder of any other type leaves binder null, so MainWorker keeps trying on later
            // runs.
            if (service instanceof MainService.LocalBinder) {
                localBinder = (MainService.LocalBinder) service;
            }
            MainManager.binder = localBinder;
            if (localBinder != null) {
                LogUtils.Companion.debug("MainService", "Main service bound, updating notification to set to foreground");
                NotificationHelper.INSTANCE.showNotification();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            LogUtils.Companion.debug("MainManager", "Service disconnected: " + name);
            MainManager.app.stopService(MainManager.instance.getServiceIntent());
        }
    };

    public static final MainApp app;

    public static final WorkManagerImpl workManager;

    public static final Lazy serviceIntent;

    static {
        // MainApp.onCreate sets MainApp.instance before it first reads MainManager, so on that
        // path app is the running application. getInstance returns a new MainApp only if instance
        // is still null.
        MainApp application = MainApp.accessor.getInstance();
        app = application;
        workManager = WorkManagerImpl.getInstance(application);
        serviceIntent = LazyKt.lazy(ServiceIntentProvider.INSTANCE);
    }

    public final void scheduleMainWork() {
        // Cancel-then-enqueue by tag leaves at most one periodic MainWorker. The interval is 15
        // minutes, WorkManager's minimum periodic interval.
        workManager.cancelAllWorkByTag("MainManager");
        workManager.enqueue(new PeriodicWorkRequest.Builder(MainWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS).addTag("MainManager").build());
    }

    public final Intent getServiceIntent() {
        return (Intent) serviceIntent.getValue();
    }

    public static final class MainWorker extends Worker {

        public MainWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public final Result doWork() {
            MainManager mainManager = MainManager.instance;
            if (MainManager.binder == null) {
                // Starting the service first makes it a started service. The bind then delivers
                // LocalBinder to connection.
                MainManager.app.startForegroundService(mainManager.getServiceIntent());
                MainManager.app.bindService(mainManager.getServiceIntent(), connection, Context.BIND_AUTO_CREATE);
            }
            // Success on every run, so WorkManager simply waits for the next period.
            return new Result.Success();
        }
    }
}
