/*
 * Re-enqueues the periodic MainWorker when the device finishes booting, for both the normal and
 * the locked boot-completed broadcasts. A null intent, a null action or any other action does
 * nothing.
 */
package com.motorola.mdmclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;

import java.util.LinkedHashSet;

public final class MainReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        String[] elements = {"android.intent.action.BOOT_COMPLETED"};
        int mapCapacity = MapsKt.mapCapacity(1);
        LinkedHashSet bootActions = new LinkedHashSet(mapCapacity);
        for (int i = 0; i <= 0; i++) {
            bootActions.add(elements[i]);
        }
        // bootActions holds exactly BOOT_COMPLETED and LOCKED_BOOT_COMPLETED.
        bootActions.add("android.intent.action.LOCKED_BOOT_COMPLETED");
        String checkedAction = null;
        if (intent == null) {
            action = null;
        } else {
            action = intent.getAction();
        }
        if (action != null) {
            if (intent != null) {
                checkedAction = intent.getAction();
            }
            if (CollectionsKt.contains(bootActions, checkedAction)) {
                LogUtils.Companion.debug("MainReceiver", "Intent received on Main Receiver: " + (intent == null ? null : intent.getAction()));
                // scheduleMainWork cancels by tag before enqueuing, so getting both boot
                // broadcasts still leaves a single worker.
                MainManager.instance.scheduleMainWork();
            }
        }
    }
}
