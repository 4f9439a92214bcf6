package com.motorola.mdmclient

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import k3.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EchoReceiver2(
    val predicate: suspend (Context, Intent) -> Boolean,
    val action: String
) : BroadcastReceiver() {

    /**
     * Inside launch, this is the CoroutineScope, so the receiver is kept here for unregistering
     * itself.
     */
    val self: EchoReceiver2 = this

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
                    a_2.a(context).d(self)
                } else {
                    failureCount++
                    LogUtils.log("EchoReceiver", "$failureCount times not receiving expected with $action action")
                }
            }
        }
    }
}
