/*
 * Checks whether this device's messaging registration works and can delete the current token.
 * isCurrentTokenValid wraps a topic subscription task in a callbackFlow and races it against a
 * 30-second timer. Only the first value sent is taken, so the listener or the timer decides the
 * result, whichever fires first. awaitClose then cancels the timer scope. invalidateCurrentToken
 * starts the token deletion and only logs its outcome.
 */
package fcmtoken

import com.google.firebase.messaging.FirebaseMessaging
import com.motorola.mdmclient.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

class FCMTokenManager {

    suspend fun isCurrentTokenValid(): Boolean {
        return callbackFlow {
            val scope = CoroutineScope(Dispatchers.IO)
            // The subscription serves only as a probe: its success is reported as a valid token.
            val task = FirebaseMessaging.getInstance().subscribeToTopic("test")

            task.addOnCompleteListener {
                if(it.isSuccessful){
                    trySend(true)
                } else {
                    trySend(false)
                }
                close()
            }
            // Report the token as invalid if subscribing does not finish within 30 seconds
            scope.launch {
                delay(30000L)
                trySend(false)
                close()
            }
            awaitClose { scope.cancel() }
        }.first().also { tokenValid ->
            LogUtils.logd("isCurrentTokenValid = $tokenValid")
        }
    }

    fun invalidateCurrentToken() {
        try {
            FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task ->
                task.exception?.toString()?.let { LogUtils.logd(it) }
            }
        } catch (e: IllegalStateException) {
            // Only synchronous exceptions land here; failures of the deletion task itself reach
            // the listener above and are just logged.
            LogUtils.error("FCMTokenManager", "invalidateCurrentToken, unable to reset token on Firebase: error=${e.message}")
        }
    }
}
