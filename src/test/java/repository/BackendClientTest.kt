/*
 * Drives TokenRepository, MainRepository and ApiClientFactory against a loopback HTTP backend
 * whose base URL is put in a system property before each test. That backend issues tokens only at
 * login and answers 401 to other calls without one of them. It records request counts, received
 * bodies and token headers per path, and can be told to fail the next calls with 500. The tests
 * check token storage and renewal, how often failing calls are re-sent, the failed-sync and
 * sent-token preferences, the broadcast after the last retry, and the download link lookup. The
 * await helper turns LiveData results into blocking calls.
 */
package repository

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.motorola.mdmclient.waitUntil
import com.motorola.mdmclient.models.SendLocationData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/** Waits for the first value a LiveData receives, idling the main looper that postValue uses. */
fun <T> LiveData<T>.await(seconds: Int = 20): T? {
    // received is kept apart from value, so a delivered null still ends the wait; a timeout also
    // returns null.
    var received = false
    var value: T? = null
    val observer = androidx.lifecycle.Observer<T> { value = it; received = true }
    observeForever(observer)
    // The default 20 s gives a deadline 20,000 ms ahead; each pass idles the main looper so posted
    // values reach the observer, then sleeps 10 ms.
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!received && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // The observer is removed whether or not a value arrived.
    removeObserver(observer)
    return value
}

@RunWith(RobolectricTestRunner::class)
class BackendClientTest {

    private lateinit var backend: BackendStandIn
    private lateinit var app: Application

    @Before
    fun start() {
        backend = BackendStandIn.start()
        ShadowSystemProperties.override("debug.mdm_base_url", backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Logs in and returns the token TokenRepository stored, for tests that need an authorised
     * call.
     */
    private fun login(): String {
        val tokens = TokenRepository(app)
        assertEquals(true, tokens.requestToken().await())
        return tokens.getToken(app)
    }

    private fun location() = SendLocationData(true, 1.5, 2.5, 3f, 50)

    @Test
    fun loginStoresTheTokenAndDeliversIt() {
        val tokens = TokenRepository(app)
        // Before any login nothing is stored, and the getter answers an empty string.
        assertEquals("", tokens.getToken(app))
        val delivered = mutableListOf<String>()
        // Collects every token the LiveData publishes, so the test can check that login and
        // refresh each publish exactly once.
        tokens.getTokenLiveData().observeForever { delivered += it }

        assertEquals(true, tokens.requestToken().await())
        val first = tokens.getToken(app)
        assertTrue(first in backend.issuedTokens())
        // The login itself carries no token.
        assertEquals(listOf(""), backend.tokensSeen())

        assertEquals(true, tokens.refreshToken().await())
        val second = tokens.getToken(app)
        // The backend issues tokens only on its login path, so a second issued token shows that
        // refresh logged in again.
        assertTrue(second != first && second in backend.issuedTokens())
        assertEquals(listOf(first, second), delivered)
    }

    @Test
    fun firebaseTokenIsRegisteredWithTheStoredToken() {
        val token = login()
        assertEquals(true, MainRepository(app).sendFirebaseToken("fcm-1").await())

        // The registration call carries the token stored by login in its mdm-token header.
        assertEquals(token, backend.tokensSeen().last())
        val sent = backend.received("moto-apps-install/device-endpoint").single().asJsonObject
        assertEquals("fcm-1", sent["token"].asString)
        assertEquals("com.motorola.mdmclient.rel", sent["packageName"].asString)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("preferences_has_sent_firebase_token", false))
    }

    @Test
    fun aRefusedTokenFailsTheCallAndMarksTheSyncFailed() {
        val broadcasts = mutableListOf<String>()
        // Captures the local broadcast sent once the retries run out.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent.action!!
            }
        }, IntentFilter("android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED"))

        // No login: the backend refuses the empty token, and extended retry sends it four times.
        assertEquals(false, MainRepository(app).sendFirebaseToken("fcm-1").await())
        assertEquals(4, backend.requestCount("moto-apps-install/device-endpoint"))
        // LocalBroadcastManager delivers through the main looper, so the looper is idled before
        // the receiver's list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // The failure sets the failed-sync flag and leaves the sent-token flag unset.
        assertTrue(preferences.getBoolean("preferences_has_failed_to_sync", false))
        assertFalse(preferences.getBoolean("preferences_has_sent_firebase_token", false))
        assertEquals(listOf("android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED"), broadcasts)
    }

    @Test
    fun aFailingCallIsSentAgainOnceOrThreeTimes() {
        login()
        val factory = ApiClientFactory(app)
        // Ten failures are more than both calls below send in total, so every one of their
        // attempts answers 500.
        backend.failNext("mdm-client/location", 10)
        assertFalse(factory.createApi(false, true).sendLocation(location()).execute().isSuccessful)
        // With false as the first argument the call is sent twice, once plus one retry, and the
        // failed-sync flag stays unset.
        assertEquals(2, backend.requestCount("mdm-client/location"))
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        assertFalse(preferences.getBoolean("preferences_has_failed_to_sync", false))

        assertFalse(factory.createApi(true, true).sendLocation(location()).execute().isSuccessful)
        // With true it is sent four more times, 2 + 4 = 6, and running out of these retries sets
        // the failed-sync flag.
        assertEquals(6, backend.requestCount("mdm-client/location"))
        assertTrue(preferences.getBoolean("preferences_has_failed_to_sync", false))

        // A retry that succeeds ends the call successfully and stores what was sent once.
        backend.failNext("mdm-client/location", 1)
        // failNext replaces the earlier count, so only the first attempt fails. Bodies are stored
        // only on success, so the single stored body comes from the retry.
        assertTrue(factory.createApi(false, true).sendLocation(location()).execute().isSuccessful)
        assertEquals(1, backend.received("mdm-client/location").size)
    }

    @Test
    fun aRefusedStoredTokenIsRenewedAndTheRefusalComesBackReadable() {
        // An unknown token is written with commit, which is synchronous, so it is in place before
        // the API is built.
        app.getSharedPreferences("preferences_token", 0).edit().putString("key_token", "token-old").commit()
        val response = ApiClientFactory(app).createApi(false, true).sendLocation(location()).execute()
        assertEquals(401, response.code())
        // The 401 body still reads back through errorBody after the client has handled the
        // refusal.
        assertTrue(response.errorBody()!!.string().contains("unknown mdm-token"))
        // The refusal started a login, which stores a token the backend issued.
        waitUntil { TokenRepository(app).getToken(app) in backend.issuedTokens() }
    }

    @Test
    fun theDownloadLinkComesFromTheBackendAndIsNullWhenTheCallFails() = runBlocking {
        // The test body runs inside runBlocking, so getAppUrl can be called from a coroutine.
        login()
        backend.addPrivateApp("app-1", byteArrayOf(1, 2, 3))
        val repository = MainRepository(app)
        val link = repository.getAppUrl("app-1")!!
        // The link points at the backend's own loopback port and its file path for the app.
        assertTrue(link.startsWith("http://127.0.0.1:") && link.endsWith("/files/app-1.apk"))
        // An unknown id gets 404 from the backend, and getAppUrl answers null.
        assertNull(repository.getAppUrl("unknown"))
    }

    @Test
    fun theBaseUrlMustEndInASlash() {
        ShadowSystemProperties.override("debug.mdm_base_url", backend.baseUrl().removeSuffix("/"))
        // Retrofit rejects a base URL that does not end in '/', so building the API from the
        // trimmed URL throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ApiClientFactory(app).createApi(false, true) }
    }
}
