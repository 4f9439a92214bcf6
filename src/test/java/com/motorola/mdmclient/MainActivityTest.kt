package com.motorola.mdmclient

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CONTACTS
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.motorola.mdmclient.apps.view.AppsActivity
import com.motorola.mdmclient.rel.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var backend: BackendStandIn
    private lateinit var app: Application
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read anew on each access; flags such as preferences_is_welcome_complete are kept here.
     */
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val packages get() = shadowOf(app.packageManager)

    @Before
    fun start() {
        backend = BackendStandIn.start()
        ShadowSystemProperties.override("debug.mdm_base_url", backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        // Unknown-source installs start disallowed, so a test reaches the permission requests only
        // after allowing them.
        packages.setCanRequestPackageInstalls(false)
        // Exempt by default so the battery step does not hold up the flow; one test turns it off.
        exemptFromBatteryOptimizations(true)
        // The screen waits for Firebase; the tests that need it start it with startFirebase().
        FirebaseApp.clearInstancesForTest()
    }

    @After
    fun stop() {
        // A test may never launch, so the controller is closed only once it has been assigned; the
        // latest launch() replaces any earlier one.
        if (::controller.isInitialized) controller.close()
        backend.stop()
    }

    private fun launch(): MainActivity {
        // setup() takes the activity through create, start, resume and visible, so its first
        // layout and checks have run when this returns.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller.get()
    }

    /** Firebase with values of no valid key form: Firebase Installations refuses them on the device, so the FCM fetch fails without a call to Google's servers. */
    private fun startFirebase() {
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:0:android:0")
            .setProjectId("stand-in").setApiKey("stand-in").setGcmSenderId("0").build())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sets whether this app's package is ignoring battery optimizations, as PowerManager then
     * reports it.
     */
    private fun exemptFromBatteryOptimizations(exempt: Boolean) =
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, exempt)

    /** As the permission chain leaves it: welcome done, installs allowed, every permission granted. */
    private fun everythingInPlace(vararg permissions: String = arrayOf(POST_NOTIFICATIONS, READ_CONTACTS)) {
        // Marks the welcome as done and background location as already asked.
        preferences.edit().putBoolean("preferences_is_welcome_complete", true)
            .putBoolean("preferences_has_asked_background_location", true).commit()
        packages.setCanRequestPackageInstalls(true)
        // The three location permissions are always granted; the vararg picks the rest, so a test
        // can leave one out.
        shadowOf(app).grantPermissions(*permissions, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Polls on the real clock for up to 20 seconds, idling the main looper each round so
        // results posted there are handled.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // Fails the test once the deadline passes instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * The non-null assertion fails at once when the layout has no view with this id.
     */
    private fun view(activity: Activity, id: Int): View = activity.findViewById<View>(id)!!

    private fun click(activity: Activity, id: Int) {
        view(activity, id).performClick()
        idle()
    }

    private fun broadcast(action: String) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action))
        idle()
    }

    /** Checks that the latest dialog is the one titled so, and taps its Continue. */
    private fun continueDialog(title: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Compares against the resolved string, so a wrong dialog fails here before its button is
        // tapped.
        assertEquals(app.getString(title), shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Matches the exact permissions and their order in the last request, not just that some
     * request was made.
     */
    private fun assertRequested(activity: Activity, vararg permissions: String) =
        assertArrayEquals(permissions, shadowOf(activity).lastRequestedPermission.requestedPermissions)

    /** Answers the last permission request as Android does: the grant or denial, then the result. */
    private fun answer(activity: MainActivity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        val permissions = request.requestedPermissions
        // The grant state changes before the callback, so any permission check the activity makes
        // inside it already sees the answer.
        if (grant) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        // One result per requested permission, all granted or all denied.
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { if (grant) PERMISSION_GRANTED else PERMISSION_DENIED })
        idle()
    }

    /**
     * nextStartedActivity consumes the recorded intent, so a later call sees the next one or null.
     */
    private fun assertAppsActivityOpened(activity: Activity) =
        assertEquals(AppsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

    @Test
    fun welcomeNamesTheAppAndContinueStartsTheChecks() {
        // Installs are already allowed, so Continue goes straight to the first permission request.
        packages.setCanRequestPackageInstalls(true)
        val activity = launch()
        assertEquals("Welcome to MDM Client", (view(activity, R.id.text_view_welcome) as TextView).text.toString())
        // Nothing is requested before Continue is tapped.
        assertNull(shadowOf(activity).lastRequestedPermission)

        click(activity, R.id.button_continue)
        assertRequested(activity, POST_NOTIFICATIONS)
        // Continue also stores that the welcome is done.
        assertTrue(preferences.getBoolean("preferences_is_welcome_complete", false))
    }

    @Test
    fun withoutTheInstallGrantADialogLeadsToTheUnknownSourcesSettingsAndTheCheckRunsOnReturn() {
        val activity = launch()
        click(activity, R.id.button_continue)
        continueDialog(R.string.install_unknown_apps_dialog_title)
        // The settings screen is started for a result, so the check can run again when it returns.
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        // The intent targets this app's own package.
        assertEquals("package:com.motorola.mdmclient.rel", settings.dataString)
        assertNull(shadowOf(activity).lastRequestedPermission)

        packages.setCanRequestPackageInstalls(true)
        // Even a cancelled result runs the check again, which now passes and moves on to
        // notifications.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        idle()
        assertRequested(activity, POST_NOTIFICATIONS)
    }

    @Test
    fun permissionsAreAskedOneAtATimeWithTheirRationales() {
        packages.setCanRequestPackageInstalls(true)
        // Only background location is flagged for a rationale, yet the contacts and foreground
        // location dialogs still appear below.
        packages.setShouldShowRequestPermissionRationale(ACCESS_BACKGROUND_LOCATION, true)
        val activity = launch()
        click(activity, R.id.button_continue)
        assertRequested(activity, POST_NOTIFICATIONS)
        answer(activity, grant = true)
        continueDialog(R.string.access_contacts_dialog_title)
        assertRequested(activity, READ_CONTACTS)
        answer(activity, grant = true)
        continueDialog(R.string.foreground_location_dialog_title)
        assertRequested(activity, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        answer(activity, grant = true)
        continueDialog(R.string.background_location_dialog_title)
        assertRequested(activity, ACCESS_BACKGROUND_LOCATION)
        answer(activity, grant = true)
        // With every permission granted, the flow ends by opening the apps screen.
        assertAppsActivityOpened(activity)
    }

    @Test
    fun aFirstDenialOnlyMarksDeniedOnceASecondWithNoRationaleNoLongerBlocksAndIsRemembered() {
        packages.setCanRequestPackageInstalls(true)
        // Notifications and foreground location are already granted, so contacts are the first
        // request after Continue.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val activity = launch()
        click(activity, R.id.button_continue)
        continueDialog(R.string.access_contacts_dialog_title)
        answer(activity, grant = false)
        // A first denial does not mark contacts as asked, so they block again.
        assertFalse(preferences.getBoolean("preferences_has_asked_contacts", false))

        // Still needed: contacts are asked again.
        click(activity, R.id.button_continue)
        continueDialog(R.string.access_contacts_dialog_title)
        answer(activity, grant = false)
        // A second denial with no rationale to show stores preferences_has_asked_contacts.
        assertTrue(preferences.getBoolean("preferences_has_asked_contacts", false))

        // Contacts no longer block; background location is still asked for.
        click(activity, R.id.button_continue)
        // Contacts are skipped now, and background location is requested with no dialog before it.
        assertRequested(activity, ACCESS_BACKGROUND_LOCATION)
        answer(activity, grant = true)
        assertAppsActivityOpened(activity)

        // A new screen remembers that contacts were asked.
        controller.close()
        // A new activity reads the stored flag and goes straight to the apps screen.
        assertAppsActivityOpened(launch())
    }

    @Test
    fun withoutTheBatteryExemptionItsSettingOpensAndTheAppsScreenWaitsForIt() {
        everythingInPlace()
        exemptFromBatteryOptimizations(false)
        val activity = launch()
        // Nothing is started while the exemption is missing; the permission-denied layout shows
        // instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(View.VISIBLE, view(activity, R.id.layout_permission_denied).visibility)

        // Grant opens the system request to ignore battery optimizations for this package.
        click(activity, R.id.button_grant_permission)
        val setting = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, setting.action)
        assertEquals("package:com.motorola.mdmclient.rel", setting.dataString)

        exemptFromBatteryOptimizations(true)
        // Resuming runs the check again, which now passes.
        controller.pause().resume()
        assertAppsActivityOpened(activity)
    }

    @Test
    fun belowApi33NotificationsNeedNoGrant() {
        everythingInPlace(READ_CONTACTS)
        // Fakes API 32 for this launch only; POST_NOTIFICATIONS is left ungranted to show it is
        // not needed there.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            assertAppsActivityOpened(launch())
        } finally {
            // Puts SDK_INT back to 35 so later tests in the same JVM do not see the faked level.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun withEverythingInPlaceTheAppsScreenOpensOnceAndTheReceiversGo() {
        everythingInPlace()
        val activity = launch()
        val apps = shadowOf(activity).nextStartedActivity
        assertEquals(AppsActivity::class.java.name, apps.component?.className)
        // Opened as a new task that clears the current one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, apps.flags)
        // Only one activity was started.
        assertNull(shadowOf(activity).nextStartedActivity)

        // After the apps screen opens, these broadcasts leave the sync-failed layout and Continue
        // hidden.
        broadcast("android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED")
        broadcast("android.intent.action.FINISH_LOGIN_PROCESS")
        assertEquals(View.GONE, view(activity, R.id.layout_sync_failed).visibility)
        assertEquals(View.GONE, view(activity, R.id.button_continue).visibility)
    }

    @Test
    fun aMissingGrantAfterWelcomeShowsThePermissionDeniedLayoutWhoseGrantRunsTheCheck() {
        // Welcome is done but nothing is granted, so the first launch shows the denied layout in
        // place of the main one.
        preferences.edit().putBoolean("preferences_is_welcome_complete", true).commit()
        val activity = launch()
        assertEquals(View.VISIBLE, view(activity, R.id.layout_permission_denied).visibility)
        assertEquals(View.GONE, view(activity, R.id.layout_main).visibility)

        click(activity, R.id.button_grant_permission)
        // Grant starts the checks at the unknown-sources step.
        continueDialog(R.string.install_unknown_apps_dialog_title)
    }

    @Test
    fun aFailedSyncShowsItsLayoutWhoseSyncNowLeavesOnlyTheProgress() {
        // Even with everything else in place, the failure is shown and the apps screen waits.
        everythingInPlace()
        // The failed-sync flag wins over everything else being in place.
        preferences.edit().putBoolean("preferences_has_failed_to_sync", true).commit()
        val activity = launch()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(View.VISIBLE, view(activity, R.id.layout_sync_failed).visibility)
        assertEquals(View.GONE, view(activity, R.id.layout_main).visibility)

        // Sync now swaps its button and description for the progress bar.
        click(activity, R.id.button_sync_now)
        assertEquals(View.GONE, view(activity, R.id.button_sync_now).visibility)
        assertEquals(View.GONE, view(activity, R.id.text_view_sync_description).visibility)
        assertEquals(View.VISIBLE, view(activity, R.id.progress_bar).visibility)

        // The last failed retry brings back the retry controls.
        broadcast("android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED")
        // The maximum-retry broadcast restores the button and hides the progress bar.
        assertEquals(View.VISIBLE, view(activity, R.id.button_sync_now).visibility)
        assertEquals(View.GONE, view(activity, R.id.progress_bar).visibility)
    }

    @Test
    fun theLoginTimesOutAfterAMinute() {
        val activity = launch()
        // At 59 seconds of looper time the timeout has not fired; one more second reaches 60 and
        // shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertEquals(View.GONE, view(activity, R.id.layout_timeout).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, view(activity, R.id.layout_timeout).visibility)

        click(activity, R.id.button_learn_more)
        // Learn more shows the sync issue error as a toast.
        assertEquals(app.getString(R.string.sync_issue_error), ShadowToast.getTextOfLatestToast())

        // Try again hides it and lays the screen out anew, from what is stored now.
        preferences.edit().putBoolean("preferences_has_failed_to_sync", true).commit()
        // Try again lays the screen out from preferences, so the failed-sync flag stored just
        // before now shows its layout.
        click(activity, R.id.button_try_again)
        assertEquals(View.GONE, view(activity, R.id.layout_timeout).visibility)
        assertEquals(View.VISIBLE, view(activity, R.id.layout_sync_failed).visibility)
    }

    @Test
    fun aFinishedLoginShowsContinueAndStopsTheTimeout() {
        val activity = launch()
        // While the login runs, the loading spinner shows and Continue is hidden.
        assertEquals(View.VISIBLE, view(activity, R.id.progress_bar_loading).visibility)
        assertEquals(View.GONE, view(activity, R.id.button_continue).visibility)

        broadcast("android.intent.action.FINISH_LOGIN_PROCESS")
        assertEquals(View.GONE, view(activity, R.id.progress_bar_loading).visibility)
        assertEquals(View.VISIBLE, view(activity, R.id.button_continue).visibility)
        // A full minute after the finish broadcast, the timeout layout is still hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(View.GONE, view(activity, R.id.layout_timeout).visibility)
    }

    @Test
    fun aDestroyedScreenNoLongerReceivesTheLoginBroadcasts() {
        val activity = launch()
        // After destroy, the finish broadcast no longer reveals Continue.
        controller.pause().stop().destroy()
        broadcast("android.intent.action.FINISH_LOGIN_PROCESS")
        assertEquals(View.GONE, view(activity, R.id.button_continue).visibility)
    }

    @Test
    fun theScreenWaitsForFirebaseThenLogsInAndFetchesTheFcmToken() {
        launch()
        // Waits on the real clock and idles; without Firebase initialized, no login request has
        // gone out.
        Thread.sleep(1500)
        idle()
        assertEquals(0, backend.requestCount("moto-apps-install/login"))

        startFirebase()
        // The token the login delivers starts the FCM fetch, which fails here (no FCM servers).
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast marks the failed FCM fetch, which is why the wait above polls for it.
        assertEquals(app.getString(R.string.sync_issue_error), ShadowToast.getTextOfLatestToast())
        assertEquals(1, backend.requestCount("moto-apps-install/login"))
        assertTrue(app.getSharedPreferences("preferences_token", 0).getString("key_token", "") in backend.issuedTokens())
    }

    @Test
    fun withABackendTokenStoredTheFcmTokenIsFetchedWithoutALogin() {
        // With a token already stored the screen skips the login, but the FCM fetch still fails
        // and shows its toast.
        app.getSharedPreferences("preferences_token", 0).edit().putString("key_token", "token-0").commit()
        startFirebase()
        launch()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(0, backend.requestCount("moto-apps-install/login"))
    }
}
