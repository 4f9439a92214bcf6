/*
 * Tests PushNotificationService.onMessageReceived against a local BackendStandIn server, whose URL
 * is handed to the app through a system property. Each test starts the server, clears both shared
 * database instances and posts a sticky battery broadcast at level 40 of 100 before it creates the
 * service. After each test the default time zone is restored and the server stops. Payloads are
 * JSON under the data key "default". login fetches a token first for the tests that send reports.
 * Results are read from the bodies and counts the server recorded, from the notification manager,
 * from local broadcasts and from the app database.
 */
package com.motorola.mdmclient.pushnotification

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.download.status.AppAction
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import backend.BackendStandIn
import com.google.firebase.messaging.RemoteMessage
import com.motorola.mdmclient.MainDatabase
import com.motorola.mdmclient.messages.domain.MessageDatabase
import com.motorola.mdmclient.messages.domain.models.Message
import com.motorola.mdmclient.messages.view.MessageDetailActivity
import kotlinx.coroutines.runBlocking
import messagerepository.MessageRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import repository.TokenRepository
import repository.await
import java.text.ParseException
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {

    private lateinit var backend: BackendStandIn
    private lateinit var app: Application
    private lateinit var service: PushNotificationService
    private val timeZone = TimeZone.getDefault()

    @Before
    fun start() {
        backend = BackendStandIn.start()
        // The app takes its base URL from this property, so its requests go to the local backend.
        ShadowSystemProperties.override("debug.mdm_base_url", backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        // Each test has its own application, so the databases are built anew for it.
        MainDatabase.instance = null
        MessageDatabase.instance = null
        // The broadcast is sticky, so any later read of the battery state gets 40 out of 100,
        // which the reports below send as 40.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
        )
        service = Robolectric.buildService(PushNotificationService::class.java).create().get()
    }

    @After
    fun stop() {
        // One test changes the default time zone, so it is put back after every test.
        TimeZone.setDefault(timeZone)
        backend.stop()
    }

    /**
     * requestToken completes with true once the backend hands out a token.
     */
    private fun login() = assertEquals(true, TokenRepository(app).requestToken().await())

    /**
     * Only the "default" data entry carries the event. A message under another key is ignored, as
     * a later test shows.
     */
    private fun push(json: String) = service.onMessageReceived(RemoteMessage.Builder("x").addData("default", json).build())

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // This loop stops at the deadline without failing. The assertion after it then fails if
        // the condition still does not hold.
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * com.a has a file id and a version and is to be downloaded. com.b has neither and is to be
     * removed.
     */
    private val apps = """[{"fileId":"app-1","packageName":"com.a","name":"A","action":"DOWNLOAD","appVersion":"1.0","sizeInByte":3},
        {"packageName":"com.b","name":"B","action":"REMOVE"}]"""

    @Test
    fun aSimpleMessageIsStoredInLocalTimeAndItsNotificationOpensIt() {
        // At GMT+02:00 the incoming 010224-153000 is stored as 240201-173000. Day, month and year
        // are turned into year, month and day, and 15:30 read as GMT becomes 17:30 local time.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
        push("""{"eventType":"SIMPLE_MESSAGE","title":"Hello","message":"Body","dateTime":"010224-153000"}""")

        waitFor { notifications().isNotEmpty() }
        val notification = notifications().single()
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE))
        // The content intent opens the detail screen carrying the stored message. Its id is used
        // to look up the stored row.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ComponentName(app, MessageDetailActivity::class.java), opens.component)
        val shown = opens.getSerializableExtra("message_detail") as Message
        val stored = runBlocking { MessageRepository(app).get(shown.id) }!!
        assertEquals(
            listOf("Hello", "Body", "240201-173000", false),
            listOf(stored.title, stored.content, stored.sendingTime, stored.isRead)
        )
    }

    @Test
    fun aStatusReportSendsTheDeviceStatus() {
        login()
        push("""{"eventType":"STATUS_REPORT"}""")

        waitFor { backend.received("mdm-client/info").isNotEmpty() }
        val sent = backend.received("mdm-client/info").single().asJsonObject
        assertEquals(35, sent["sdkVersion"].asInt)
        assertEquals(40, sent["batteryLevel"].asInt)
        assertTrue(sent.has("manufacturer") && sent.has("model") && sent.has("timestamp"))
    }

    @Test
    fun deviceLogsAreSentOnceWhileASendRuns() {
        login()
        // The held upload stays open on the backend, so the second push arrives while the first
        // send is still running.
        backend.hold("mdm-client/device-logs")
        push("""{"eventType":"DEVICE_LOGS"}""")
        push("""{"eventType":"DEVICE_LOGS"}""")
        // Only one request reaches the backend while the first is held.
        waitFor { backend.requestCount("mdm-client/device-logs") == 1 }
        // A second send, had it started, would have reached the stand-in by now.
        Thread.sleep(300)
        backend.release("mdm-client/device-logs")
        // The sending flag goes back to false when the held upload completes.
        waitFor { !service.deviceLogsRepository.sending }

        val sent = backend.received("mdm-client/device-logs").single().asJsonObject
        assertEquals(40, sent["battery_status"].asJsonObject["battery_level"].asInt)
        assertTrue(sent.has("wifi_status") && sent.has("current_time_date") && sent.has("accounts"))
        // Once the send ended, the next request sends again.
        push("""{"eventType":"DEVICE_LOGS"}""")
        waitFor { backend.received("mdm-client/device-logs").size == 2 }
    }

    @Test
    fun aLocationReportSendsTheFixAndRunsNoAppActions() {
        login()
        // The permission, location and GPS provider are enabled before the push so that the
        // request for a fix can succeed. The simulated fix then answers it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        push("""{"eventType":"LOCATION_REPORT","apps":$apps}""")
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.1
            longitude = 11.5
            accuracy = 7f
        })

        waitFor { backend.received("mdm-client/location").isNotEmpty() }
        val sent = backend.received("mdm-client/location").single().asJsonObject
        assertEquals(true, sent["isLocationEnabled"].asBoolean)
        assertEquals(listOf(48.1, 11.5, 7.0), listOf(sent["latitude"].asDouble, sent["longitude"].asDouble, sent["locationPrecision"].asDouble))
        assertEquals(40, sent["batteryLevel"].asInt)
        // The apps list in a location report is not acted on: no link was fetched for app-1.
        assertEquals(0, backend.requestCount("moto-apps-install/private-apps/app-1/links"))
    }

    @Test
    fun aMultiEventRunsItsStatusReportAndMessageOnly() {
        login()
        push(
            """{"eventType":"MULTI_EVENT","events":["DEVICE_LOGS","STATUS_REPORT","LOCATION_REPORT","SIMPLE_MESSAGE"],
            "title":"Hello","message":"Body","dateTime":"010224-153000"}"""
        )

        waitFor { backend.received("mdm-client/info").isNotEmpty() && notifications().isNotEmpty() }
        assertEquals("Hello", notifications().single().extras.getString(Notification.EXTRA_TITLE))
        assertEquals(0, backend.requestCount("mdm-client/device-logs") + backend.requestCount("mdm-client/location"))
    }

    @Test
    fun appActionsAreStoredWithTheirLinksAndARemovalOfAKnownAppIsNotified() {
        login()
        backend.addPrivateApp("app-1", byteArrayOf(1, 2, 3))
        // com.b is already stored, so removing it counts as removing a known app and raises a
        // notification.
        val known = AppStatus("u", null, "com.b", "B", 0L, false, AppAction.DOWNLOAD, null, null, 256 or 1024)
        runBlocking { service.mainRepository.appDao.insertAll(listOf(known)) }
        val broadcasts = mutableListOf<String>()
        // Both actions are caught so that their order can be checked.
        val filter = IntentFilter("android.intent.action.ACTION_UPDATE_APPS").apply { addAction("android.intent.action.FINISH_LOGIN_PROCESS") }
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent.action!!
            }
        }, filter)

        // A payload without an eventType still has its apps handled.
        push("""{"apps":$apps}""")

        waitFor { broadcasts.size == 2 && notifications().isNotEmpty() }
        assertEquals(listOf("android.intent.action.ACTION_UPDATE_APPS", "android.intent.action.FINISH_LOGIN_PROCESS"), broadcasts)
        // The first row returned is skipped. The rest are the rows for com.a and com.b in payload
        // order.
        val stored = runBlocking { service.mainRepository.appDao.getByStatusRange(0..100) }.drop(1)
        assertEquals(listOf("com.a", "com.b"), stored.map { it.packageName })
        // com.a's url points at the file the backend registered for app-1.
        assertTrue(stored[0].url!!.endsWith("/files/app-1.apk"))
        // DOWNLOAD is stored as DOWNLOAD_REQUESTED and REMOVE as REMOVE_REQUESTED. A missing
        // appVersion is stored as null.
        assertEquals(listOf(DownloadStatus.DOWNLOAD_REQUESTED, DownloadStatus.REMOVE_REQUESTED), stored.map { it.status })
        assertEquals(listOf("1.0", null), stored.map { it.version })
        assertEquals(
            app.getString(com.motorola.mdmclient.rel.R.string.removal_notification, "B"),
            notifications().single().extras.getString(Notification.EXTRA_TITLE)
        )
    }

    @Test
    fun aNewTokenIsSentOnlyOnceLoggedIn() {
        // A token that arrives before login is not sent. After login fcm-2 is sent once, and fcm-1
        // never is.
        service.onNewToken("fcm-1")
        login()
        service.onNewToken("fcm-2")

        waitFor { backend.received("moto-apps-install/device-endpoint").isNotEmpty() }
        assertEquals(1, backend.requestCount("moto-apps-install/device-endpoint"))
        assertEquals("fcm-2", backend.received("moto-apps-install/device-endpoint").single().asJsonObject["token"].asString)
    }

    @Test
    fun aPayloadThatDoesNotParseDoesNothingAndAnUnknownEventStillRunsTheAppActions() {
        login()
        // Truncated JSON is dropped without any request. The next push under another data key is
        // ignored too.
        push("""{"eventType":"STATUS_REPORT","apps":[""")
        service.onMessageReceived(RemoteMessage.Builder("x").addData("other", """{"eventType":"STATUS_REPORT"}""").build())

        // An unknown event type still stores its apps, with INSTALL becoming INSTALL_REQUESTED.
        // The zero report count shows that neither earlier push sent a status report.
        push("""{"eventType":"SOMETHING_NEW","apps":[{"packageName":"com.c","action":"INSTALL"}]}""")
        waitFor { runBlocking { service.mainRepository.appDao.getByPackageName("com.c") } != null }
        assertEquals(DownloadStatus.INSTALL_REQUESTED, runBlocking { service.mainRepository.appDao.getByPackageName("com.c") }!!.status)
        assertEquals(0, backend.requestCount("mdm-client/info"))
    }

    @Test
    fun aMalformedDateTimeEndsTheHandling() {
        login()
        // The bad dateTime throws out of onMessageReceived while the message is handled first. The
        // status report and the apps after it never run.
        assertThrows(ParseException::class.java) {
            push("""{"eventType":"MULTI_EVENT","events":["SIMPLE_MESSAGE","STATUS_REPORT"],"title":"T","message":"B","dateTime":"yesterday","apps":$apps}""")
        }
        // The sleep and the idle give any work started before the throw time to reach the backend
        // or the notification manager.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, backend.requestCount("mdm-client/info") + backend.requestCount("moto-apps-install/private-apps/app-1/links"))
        assertTrue(notifications().isEmpty())
    }
}
