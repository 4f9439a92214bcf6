/*
 * Re-broadcasts intents delivered to EchoReceiver through LocalBroadcastManager, so an in-process
 * listener can react to them. EchoIntentFactory.createEchoIntent first registers an
 * EchoListenerReceiver for an action built from the listener's hash code. It then returns an
 * explicit intent for EchoReceiver that carries that action in the CALL extra. When that intent
 * reaches onReceive, the delivered intent is wrapped in a new local broadcast under the carried
 * action. Registration must happen before the echo arrives, because LocalBroadcastManager delivers
 * only to receivers registered at send time.
 */
package com.motorola.mdmclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class EchoReceiver extends BroadcastReceiver {

    public static final EchoIntentFactory factory = new EchoIntentFactory();

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            action = null;
        } else {
            action = extras.getString("android.intent.action.CALL");
        }
        LogUtils.Companion.debug("EchoReceiver", "Echoing " + action + " action");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent echoIntent = new Intent(action);
        // The listener gets the delivered intent whole, with all its extras, under EXTRA_INTENT.
        echoIntent.putExtra("android.intent.extra.INTENT", intent);
        localBroadcastManager.sendBroadcast(echoIntent);
    }

    public static final class EchoIntentFactory {

        // Registers the listener under a unique local action and returns an intent that,
        // once delivered to EchoReceiver, is re-broadcast locally under that action.
        // The listener is a suspend (Context, Intent) -> Boolean, as EchoListenerReceiver runs it.
        public static Intent createEchoIntent(Context context, Function3<? super Context, ? super Intent, ? super Continuation<? super Boolean>, ?> listener) {
            // For example, a listener with hash code 12345 gets "EchoReceiver-12345". Listeners
            // with equal hash codes share one action, so each of their receivers gets every echo
            // sent under it.
            final String echoAction = "EchoReceiver-" + listener.hashCode();
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            EchoListenerReceiver echoReceiver = new EchoListenerReceiver(listener, echoAction);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(echoAction);
            localBroadcastManager.registerReceiver(echoReceiver, intentFilter);
            LogUtils.Companion.debug("EchoIntentFactory", "Creating echoing intent with " + echoAction + " action");
            Intent intent = new Intent(context, EchoReceiver.class);
            intent.putExtra("android.intent.action.CALL", echoAction);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
}
