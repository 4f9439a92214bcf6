package com.motorola.mdmclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;

import java.util.LinkedHashSet;

/**
 * Acts only on BOOT_COMPLETED and LOCKED_BOOT_COMPLETED. A null intent or action, or any other
 * action, is ignored.
 */
public final class MainReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String str;
        String[] elements = {"android.intent.action.BOOT_COMPLETED"};
        int mapCapacity = MapsKt.mapCapacity(1);
        LinkedHashSet linkedHashSet = new LinkedHashSet(mapCapacity);
        for (int i = 0; i <= 0; i++) {
            linkedHashSet.add(elements[i]);
        }
        linkedHashSet.add("android.intent.action.LOCKED_BOOT_COMPLETED");
        String str2 = null;
        if (intent == null) {
            str = null;
        } else {
            str = intent.getAction();
        }
        if (str != null) {
            if (intent != null) {
                str2 = intent.getAction();
            }
            if (CollectionsKt.contains(linkedHashSet, str2)) {
                LogUtils.Companion.debug("MainReceiver", "Intent received on Main Receiver: " + (intent == null ? null : intent.getAction()));
                // scheduleMainWork cancels by tag first, so receiving both boot broadcasts still
                // leaves one periodic request.
                MainManager.instance.scheduleMainWork();
            }
        }
    }
}
