/*
 * Turns a call to this receiver into a local broadcast that a chosen listener hears.
 * createEchoIntent registers a local listener under an action built from the callback's hash code.
 * It then returns an intent aimed at this receiver that carries that action name. When that intent
 * arrives, onReceive rebroadcasts locally under the stored action, so the listener registered
 * earlier receives it.
 */
package com.motorola.mdmclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mdmclient.utils.LogUtils;

import da.q_2;

import kotlin.jvm.internal.Intrinsics;

public final class EchoReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Registers a local receiver for an action derived from the callback and returns
         * an intent that makes EchoReceiver broadcast that action locally.
         */
        public static Intent createEchoIntent(Context context, q_2 callback) {
            Intrinsics.checkNotNullParameter(context, "<this>");
            // Example: a callback whose hashCode is 42 gives "EchoReceiver-42". Two callbacks with
            // equal hash codes share an action, so every listener registered under it hears each
            // echo.
            final String action = Intrinsics.stringPlus("EchoReceiver-", Integer.valueOf(callback.hashCode()));
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            EchoCallbackReceiver callbackReceiver = new EchoCallbackReceiver(callback, action);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            // Registration happens before the intent is returned, so the listener exists before
            // any echo can arrive. Each call registers a new listener, even for the same callback.
            broadcastManager.registerReceiver(callbackReceiver, intentFilter);

            LogUtils.Companion.debug(EchoReceiver.class.getSimpleName(), "Creating echoing intent with " + action + " action");
            // The action name travels as a string extra because the intent is addressed to
            // EchoReceiver by class, not by action.
            Intent flags = new Intent(context, EchoReceiver.class).putExtra("android.intent.action.CALL", action).setFlags(268435456);
            return flags;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        BaseBundle extras = intent.getExtras();
        // Missing extras give a null action here.
        String action = extras == null ? null : extras.getString("android.intent.action.CALL");

        LogUtils.Companion.debug(EchoReceiver.class.getSimpleName(), Intrinsics.stringPlus("Echoing ", action) + " action");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent echoIntent = new Intent(action);
        // The received intent is attached whole, so the listener can read anything the sender
        // added to it.
        echoIntent.putExtra("android.intent.extra.INTENT", intent);
        broadcastManager.sendBroadcast(echoIntent);
    }
}
