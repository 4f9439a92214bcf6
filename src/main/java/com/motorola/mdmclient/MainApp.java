package com.motorola.mdmclient;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;

import app.mdm.internal.BaseHiltApplication;

import com.motorola.mdmclient.pushnotification.FCMTokenWorker;
import com.motorola.mdmclient.worker.ManagedConfigurationWorker;

import java.util.concurrent.TimeUnit;

public final class MainApp extends BaseHiltApplication implements Configuration.Provider {

    public static final MainAppAccessor accessor = new MainAppAccessor();

    public static MainApp instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // This must be set before MainManager is first touched, because MainManager's static
        // initializer reads MainApp.instance through the accessor.
        instance = this;
        MainManager mainManager = MainManager.instance;
        if (MainManager.binder == null) {
            // Both requests are cancelled by tag before being enqueued, so restarts replace the
            // periodic work rather than stack it.
            mainManager.scheduleMainWork();
            MainManager.workManager.cancelAllWorkByTag("fcm_worker");
            // 14400000 ms is 4 hours between runs, and each run happens only while a network is
            // connected.
            MainManager.workManager.enqueue(new PeriodicWorkRequest.Builder(FCMTokenWorker.class, 14400000L, TimeUnit.MILLISECONDS).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).addTag("fcm_worker").build());
            // The managed configuration is read at start and then every 15 minutes; the worker
            // acts only when it differs from the stored one.
            MainManager.workManager.enqueueUniquePeriodicWork("ManagedConfigurationWorker", ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, new PeriodicWorkRequest.Builder(ManagedConfigurationWorker.class, 900000L, TimeUnit.MILLISECONDS).build());
        }
    }

    /**
     * WorkManager starts on demand, with its default configuration, the first time MainManager asks
     * for it (the library's start-up provider is not in the manifest).
     */
    @Override
    public final Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public static final class MainAppAccessor {

        public final MainApp getInstance() {
            MainApp instance = MainApp.instance;
            if (instance == null) {
                return new MainApp();
            }
            return instance;
        }
    }
}
