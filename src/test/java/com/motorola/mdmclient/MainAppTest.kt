/*
 * Checks the WorkManager requests MainApp enqueues when it starts, and that MainReceiver
 * reschedules the main periodic work on boot. live() picks the one request under a tag that is not
 * cancelled, so a replaced request shows up as a new id while its cancelled predecessor is
 * ignored. Because single() throws when no request or more than one is live, every lookup also
 * checks that replacing left exactly one live request.
 */
package com.motorola.mdmclient

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import app.mdm.internal.SingletonComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainAppTest {

    private val app: MainApp = ApplicationProvider.getApplicationContext()

    /** The one request under the tag that is not cancelled. */
    private fun live(tag: String): WorkInfo =
        MainManager.workManager.getWorkInfosByTag(tag).get().single { it.state != WorkInfo.State.CANCELLED }

    @Test
    fun startEnqueuesTheMainAndTokenWorkReplacingEarlierOnes() {
        assertTrue(app.generatedComponent() is SingletonComponentImpl)
        val main = live("MainManager")
        val token = live("fcm_worker")
        // The main work repeats every 15 minutes (15 × 60 × 1000 = 900000 ms); the token work
        // needs a connected network.
        assertEquals(15 * 60 * 1000L, main.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, token.constraints.requiredNetworkType)

        // Running onCreate again replaces both requests, giving each a new id.
        app.onCreate()
        assertNotEquals(main.id, live("MainManager").id)
        assertNotEquals(token.id, live("fcm_worker").id)
    }

    @Test
    fun bootBroadcastsRescheduleTheMainWorkOthersAreIgnored() {
        val receiver = MainReceiver()
        var current = live("MainManager").id
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_LOCKED_BOOT_COMPLETED)) {
            // Each boot action goes through the registered receiver and replaces the main work
            // with a new id.
            app.sendBroadcast(Intent(action))
            shadowOf(Looper.getMainLooper()).idle()
            assertNotEquals(current, live("MainManager").id)
            current = live("MainManager").id
        }
        // Another action and a null intent, passed straight to onReceive, leave the main work
        // untouched.
        receiver.onReceive(app, Intent(Intent.ACTION_TIME_CHANGED))
        receiver.onReceive(app, null)
        assertEquals(current, live("MainManager").id)
    }
}
