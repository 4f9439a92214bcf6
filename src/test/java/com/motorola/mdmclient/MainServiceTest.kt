/*
 * Tests how MainService starts, goes foreground, registers receivers and stops under Robolectric.
 * MainManager.MainWorker starts and binds the service when no binder is held and starts nothing
 * while one is held. The status notification's title reflects whether the service is bound. The
 * service holds its install, time and power receivers from onCreate until onDestroy. waitUntil
 * polls a condition and idles the main looper between checks, so broadcasts and posted work can
 * run. MainManager's binder and foreground flag are process-wide, so they are cleared after each
 * test.
 */
package com.motorola.mdmclient

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.mdm.internal.NotificationHelper
import app.mdm.internal.PackageInstallReceiver
import com.motorola.mdmclient.receiver.PowerStatusReceiver
import com.motorola.mdmclient.rel.R
import logs.LogsCollector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import receivers.TimeChangeReceiver

/** Polls, idling the main looper, until the condition holds (at most the given seconds). */
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    // The deadline is wall-clock time, so with the default the loop fails ten seconds after it
    // starts.
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        // assertTrue throws rather than returning, so a condition that never holds ends the test
        // with the waiting time in the message.
        assertTrue("still waiting after $seconds s", System.currentTimeMillis() < deadline)
        // Idling runs the work queued on the main thread, such as broadcast delivery. The short
        // sleep gives background threads time to finish between checks.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
class MainServiceTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun reset() {
        // Process-wide state that outlives one test.
        MainManager.binder = null
        MainManager.foreground = false
    }

    private fun title(notification: Notification) = notification.extras.getString(Notification.EXTRA_TITLE)

    @Test
    fun workerBindsTheServiceWhichGoesForegroundAndStopsWhenUnbound() {
        // Without a binder the status notification says offline and is only kept.
        NotificationHelper.INSTANCE.showNotification()
        // Only the title of the helper's last notification is read here.
        assertEquals("MDM Client is offline", title(NotificationHelper.lastNotification))

        val controller = Robolectric.buildService(MainService::class.java).create()
        val service = controller.get()
        // Robolectric completes a bind only for a component registered like this. Any bindService
        // call for MainService now receives the created service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MainService::class.java), service.onBind(Intent()))
        // With no binder held, one run of the worker both starts the service and binds to it. The
        // recorded start is checked next.
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<MainManager.MainWorker>(app).build().doWork())
        assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Idling delivers the queued bind connection on the main thread before the foreground
        // state is read.
        shadowOf(Looper.getMainLooper()).idle()

        val foreground = shadowOf(service).lastForegroundNotification
        // Id 1 is both the foreground notification's id and the id under which the manager keeps
        // the active notification.
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        assertEquals("MDM Client is active", title(foreground))
        assertEquals("ChannelServiceId", foreground.channelId)
        assertEquals(R.drawable.ic_app_notification, foreground.smallIcon.resId)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertEquals("MDM Client is active", title(shadowOf(manager).getNotification(1)))
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("ChannelServiceId").importance)

        // While the binder is held, the worker starts nothing.
        while (shadowOf(app).nextStartedService != null) Unit
        // The earlier bind has set the binder, so this run leaves the service alone.
        TestListenableWorkerBuilder<MainManager.MainWorker>(app).build().doWork()
        assertNull(shadowOf(app).nextStartedService)

        // When its client unbinds, the service stops itself, and Robolectric records the stop.
        controller.unbind()
        assertEquals(MainService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun serviceHoldsItsReceiversUntilDestroyed() {
        val controller = Robolectric.buildService(MainService::class.java).create()
        val registered = shadowOf(app).registeredReceivers
        // single fails if no install receiver is registered or if more than one is.
        val install = registered.single { it.broadcastReceiver is PackageInstallReceiver }.intentFilter
        assertTrue(install.hasAction(Intent.ACTION_PACKAGE_ADDED) && install.hasDataScheme("package"))
        val time = registered.single { it.broadcastReceiver is TimeChangeReceiver }.intentFilter
        assertEquals(setOf(Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED),
            time.actionsIterator().asSequence().toSet())

        // The system's broadcasts reach them; they store what the device logs report.
        val logs = app.getSharedPreferences(LogsCollector.PREFERENCES_NAME, 0)
        // Waiting for the start-up collection to write this key keeps that write from landing
        // after the value set below and overwriting it.
        waitUntil { logs.contains(LogsCollector.KEY_AUTO_TIME_ZONE) } // the collection at start is done
        // The setting is changed before the broadcast, so the receiver sees the new value when it
        // handles the time-zone change.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME_ZONE, 1)
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        // The shutdown broadcast is handled by the power receiver, which stores the last power-off
        // entry checked below.
        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(logs.getBoolean(LogsCollector.KEY_AUTO_TIME_ZONE, false))
        assertNotNull(logs.getString(LogsCollector.KEY_LAST_POWER_OFF, null))

        // Destroying the service unregisters all three receiver kinds.
        controller.destroy()
        assertTrue(shadowOf(app).registeredReceivers.none {
            it.broadcastReceiver is PackageInstallReceiver || it.broadcastReceiver is TimeChangeReceiver ||
                it.broadcastReceiver is PowerStatusReceiver
        })
    }
}
