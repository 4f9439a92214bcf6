package com.motorola.mdmclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mdmclient.LogUtils;

import logs.LogsCollector;

/**
 * Registered by MainService for ACTION_SHUTDOWN, which the system sends before the device powers
 * off or reboots. It records that moment as the last power off of the device logs. Any other
 * action and a null intent are ignored.
 */
public final class PowerStatusReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null && Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            LogUtils.Companion.info("PowerStatusReceiver", "Device is shutting down");
            new LogsCollector(context).updatePowerOff();
        }
    }
}
