package com.motorola.mdmclient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class EchoListenerReceiver(
    val predicate: suspend (Context, Intent) -> Boolean,
    val action: String
) : BroadcastReceiver() {

    /**
     * Inside launch, this is the CoroutineScope, so the receiver is kept here for unregistering
     * itself.
     */
    val self: EchoListenerReceiver = this

    var failureCount: Int = 0

    override fun onReceive(context: Context, intent: Intent) {

        // Broadcasts without a nested Intent under EXTRA_INTENT are ignored and not counted as
        // failures.
        intent.extras?.getParcelable<Intent?>(Intent.EXTRA_INTENT)?.let {
            CoroutineScope(Dispatchers.IO).launch {

                // The predicate may suspend, so it runs on the IO dispatcher.
                val received =  predicate(context, it)

                if (received) {
                    LogUtils.log("EchoReceiver", "Received expected with $action action")
                    // Stop listening once the expected echo has arrived
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(self)
                } else {
                    synchronized(self) { failureCount++ }
                    LogUtils.log("EchoReceiver", "$failureCount times not receiving expected with $action action")
                }
            }
        }
    }

    companion object {
        /**
         * Kotlin's way into EchoReceiver's factory: registers [listener] for the echo of the
         * returned intent, as EchoReceiver.EchoIntentFactory.createEchoIntent does. The factory is
         * Java and takes the listener in its JVM form, (Context, Intent, Continuation) -> Any?,
         * which is what a suspend lambda is.
         */
        @Suppress("UNCHECKED_CAST")
        fun createEchoIntent(context: Context, listener: suspend (Context, Intent) -> Boolean): Intent =
            EchoReceiver.EchoIntentFactory.createEchoIntent(
                context,
                listener as (Context, Intent, Continuation<Boolean>) -> Any?
            )
    }
}
