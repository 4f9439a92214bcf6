/*
 * Long-lived service that starts device log collection and keeps three broadcast receivers
 * registered on the Application context while it exists. onCreate launches a DeviceLogsCollector
 * coroutine on the IO dispatcher, then registers receivers for package installs, time changes and
 * shutdown. onDestroy unregisters all three on the same context. Clients bind to get a
 * LocalBinder, whose setForeground promotes the service with notification id 1 and updates
 * MainManager.foreground. Unbinding stops the service, and onStartCommand asks the system to
 * restart it if it is killed.
 */
package com.motorola.mdmclient;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import app.mdm.internal.NotificationHelper;
import app.mdm.internal.PackageInstallReceiver;

import com.motorola.mdmclient.receiver.PowerStatusReceiver;



import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import logs.DeviceLogsCollector;
import logs.LogsCollector;

import receivers.TimeChangeReceiver;

public final class MainService extends Service {

    public PackageInstallReceiver installReceiver;

    public final TimeChangeReceiver timeReceiver = new TimeChangeReceiver();

    public final PowerStatusReceiver powerStatusReceiver = new PowerStatusReceiver();

    public final class LocalBinder extends Binder {

        public final MainService service = MainService.this;

        public boolean foregroundStarted;

        public ServiceConnection boundConnection;

        /**
         * A failed startForeground is logged and leaves foregroundStarted false. With
         * foregroundStarted true and a boundConnection set, the service leaves the foreground but
         * keeps its notification, unbinds that connection and clears it. Every path ends with
         * MainManager.foreground set to true and the notification shown again.
         */
        public final void setForeground(Notification serviceNotification) {
            try {
                MainService.this.startForeground(1, serviceNotification);
                this.foregroundStarted = true;
            } catch (Exception e) {
                LogUtils.Companion.error("MainService", "Error setting service to background: " + e);
            }
            ServiceConnection serviceConnection = this.boundConnection;
            if (serviceConnection != null) {
                if (!this.foregroundStarted) {
                    this.boundConnection = serviceConnection;
                    NotificationHelper.INSTANCE.showNotification();
                } else {
                    MainService.this.stopForeground(false);
                    MainManager.foreground = false;
                    this.service.getApplication().unbindService(serviceConnection);
                    this.boundConnection = null;
                }
            }
            MainManager.foreground = true;
            NotificationHelper.INSTANCE.showNotification();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Application application = getApplication();
        LogsCollector logsCollector = new LogsCollector(application);
        // The coroutine scope is created here and kept nowhere, so nothing in this class cancels
        // the collector.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceLogsCollector(logsCollector, null));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED intents carry package: data URIs. A filter with no data scheme would match
        // none of them.
        intentFilter.addDataScheme("package");
        PackageManager packageManager = getPackageManager();
        PackageInstallReceiver packageInstallReceiver = new PackageInstallReceiver(packageManager);
        // The receiver is registered on the Application context, so onDestroy must unregister it
        // from the same context.
        application.registerReceiver(packageInstallReceiver, intentFilter);
        this.installReceiver = packageInstallReceiver;
        TimeChangeReceiver timeReceiver = this.timeReceiver;
        Application appForTimeReceiver = getApplication();
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction("android.intent.action.TIME_SET");
        timeFilter.addAction("android.intent.action.DATE_CHANGED");
        timeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        if (appForTimeReceiver != null) {
            appForTimeReceiver.registerReceiver(timeReceiver, timeFilter);
        }
        PowerStatusReceiver powerStatusReceiver = this.powerStatusReceiver;
        Application appForPowerReceiver = getApplication();
        // Shutdown broadcasts go to PowerStatusReceiver while the service lives.
        IntentFilter shutdownFilter = new IntentFilter("android.intent.action.ACTION_SHUTDOWN");
        if (appForPowerReceiver != null) {
            appForPowerReceiver.registerReceiver(powerStatusReceiver, shutdownFilter);
        }
    }

    @Override
    public final void onDestroy() {
        LogUtils.Companion.debug("MainService", "Main service was destroyed!");
        super.onDestroy();
        TimeChangeReceiver timeReceiver = this.timeReceiver;
        Application appForTimeReceiver = getApplication();
        if (appForTimeReceiver != null) {
            appForTimeReceiver.unregisterReceiver(timeReceiver);
        }
        PowerStatusReceiver powerStatusReceiver = this.powerStatusReceiver;
        Application appForPowerReceiver = getApplication();
        if (appForPowerReceiver != null) {
            appForPowerReceiver.unregisterReceiver(powerStatusReceiver);
        }
        // Unregistration follows the same receivers as onCreate: time first, then power, then
        // package install.
        PackageInstallReceiver packageInstallReceiver = this.installReceiver;
        if (packageInstallReceiver != null) {
            Application appForInstallReceiver = getApplication();
            if (appForInstallReceiver != null) {
                appForInstallReceiver.unregisterReceiver(packageInstallReceiver);
                return;
            }
            return;
        }
        // Reached only when installReceiver was never assigned, for example when onCreate did not
        // get that far. It throws UninitializedPropertyAccessException after the other two
        // receivers are already unregistered.
        Intrinsics.throwUninitializedPropertyAccessException("installReceiver");
        throw null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The system normally calls onBind once per distinct intent and hands the cached binder to
        // later clients, so most binds share one LocalBinder.
        return new LocalBinder();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        LogUtils.Companion.debug("MainService", "Unbinding main service");
        boolean onUnbind = super.onUnbind(intent);
        // Because the service was started and not only bound, the last unbind alone would not end
        // it, so it is stopped explicitly here.
        getApplication().stopService(MainManager.instance.getServiceIntent());
        return onUnbind;
    }
}
