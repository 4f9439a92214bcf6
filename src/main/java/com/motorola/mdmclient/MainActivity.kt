/*
 * Runs an onboarding screen that decides when the user may move on to AppsActivity. The checks
 * are: welcome done, install-unknown-apps allowed, battery optimization exemption, and runtime
 * permissions for notifications, contacts and location. onResume calls updateLayout, which shows
 * the main, permission denied or sync failed layout, or starts AppsActivity when every check
 * passes. While on the welcome step it launches a coroutine that waits for auth and then fetches
 * tokens. Button taps go through checkInstallPermissionAndStart, which opens settings screens and
 * permission dialogs. onRequestPermissionsResult chains the next request and persists the "asked"
 * flags that needs* use, while two local broadcast receivers and a scheduled timeout switch the
 * sync and timeout layouts.
 */
package com.motorola.mdmclient

import android.Manifest
import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CONTACTS
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import com.motorola.mdmclient.apps.view.AppsActivity
import com.motorola.mdmclient.rel.R
import com.motorola.mdmclient.rel.databinding.ActivityMainBinding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mdm.internal.DelayedTaskScheduler
import repository.MainRepository
import repository.TokenRepository
import fcmtoken.FCMTokenManager
import utils.isAuthInitialized

class MainActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "MainActivity"

        /**
         * Shared by the notification, contacts and foreground location requests, so
         * onRequestPermissionsResult tells those results apart by permission name, not by code.
         */
        private const val PERMISSIONS_REQUEST_CODE = 123

        /**
         * Kept separate so a background location result only stores the asked flag and rechecks
         * the layout, skipping the chaining and denial logic of the shared code.
         */
        private const val BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE = 124

        // Read, but not otherwise used, by OpenIntentClickListener in app.mdm.internal.
        const val DEFAULT_INDEX = 0
    }

    private val fcmTokenManager = FCMTokenManager()
    /**
     * Lazy so inflation waits until the first access, which is setContentView in onCreate; every
     * later view change goes through this same instance.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * hasAllPermissions checks these one by one. pendingPermissions starts as this same array, but
     * filterNot builds a new array on each grant, so this one keeps all three entries.
     */
    private var requiredPermissions = arrayOf(POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS, ACCESS_FINE_LOCATION)
    private var pendingPermissions = requiredPermissions
    /**
     * In-memory "denied once" flags for the two-strike rule in onRequestPermissionsResult. They
     * start false for each new activity instance, while the matching Asked flags persist in shared
     * preferences.
     */
    private var notificationDeniedOnce = false
    /**
     * Loaded from preferences in onCreate. Once true, the needs* checks treat the permission as
     * needed only while the system still offers a rationale for it.
     */
    private var notificationAsked = false
    private var coarseLocationDeniedOnce = false
    private var fineLocationDeniedOnce = false
    private var locationAsked = false
    private var contactsDeniedOnce = false
    private var contactsAsked = false
    /**
     * Handle to the auth-polling coroutine started by updateLayout. It stops a second updateLayout
     * call from starting a parallel poller, and lets onPause and the timeout callback cancel it.
     */
    private var updateLayoutJob: Job? = null

    private var mainRepository: MainRepository? = null
    /**
     * Assigned in onCreate before onResume can run updateLayout, whose coroutine reaches
     * fetchTokenIfMissing, the reader of this property.
     */
    private lateinit var tokenRepository: TokenRepository

    // Re-evaluates the install and permission state when returning from the unknown sources settings
    private val installUnknownAppsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is ignored; the method re-reads canRequestPackageInstalls itself, so the
        // state is correct whether or not the user changed the setting.
        checkInstallPermissionAndStart()
    }

    /**
     * On success the token is only logged and not stored here; a failure shows the sync issue
     * toast without changing the layout.
     */
    private fun fetchFcmToken() {
        FirebaseMessaging.getInstance()
            .token
            .addOnSuccessListener {
                LogUtils.debug(TAG, "FCM token retrieved")
            }
            .addOnFailureListener {
                showSyncIssueError()
            }
    }

    /**
     * Switches to the sync failed layout. isLocked true hides the icon, description and Sync Now
     * button behind a progress bar; false restores them. Sync Now passes true and the max retry
     * receiver passes false.
     */
    private fun showSyncError(isLocked: Boolean) {
        binding.layoutSyncFailed.root.visibility = View.VISIBLE
        binding.layoutMain.visibility = View.GONE

        if (isLocked) {
            binding.layoutSyncFailed.imageViewSync.visibility = View.GONE
            binding.layoutSyncFailed.textViewSyncDescription.visibility = View.GONE
            binding.layoutSyncFailed.buttonSyncNow.visibility = View.GONE
            binding.layoutSyncFailed.progressBar.visibility = View.VISIBLE
        } else {
            binding.layoutSyncFailed.imageViewSync.visibility = View.VISIBLE
            binding.layoutSyncFailed.textViewSyncDescription.visibility = View.VISIBLE
            binding.layoutSyncFailed.buttonSyncNow.visibility = View.VISIBLE
            binding.layoutSyncFailed.progressBar.visibility = View.GONE
        }
    }

    /**
     * Requests fine and coarse together so the user can pick either precision. The result returns
     * under PERMISSIONS_REQUEST_CODE, and dismissing the dialog without Continue sends no request.
     */
    private fun showLocationRationale() {
        val title = getString(R.string.foreground_location_dialog_title)
        val message = getString(R.string.foreground_location_dialog_message)

        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Continue") { _, _ ->
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
                    PERMISSIONS_REQUEST_CODE
                )
            }
            .create().show()
    }

    /**
     * Background location is requested on its own, after foreground location: from
     * requestPendingPermissions, and from onRequestPermissionsResult when coarse is granted on API
     * 30 and up. If a rationale is offered, the asked flag is stored when Continue is tapped.
     * Otherwise the request goes straight out and the flag is stored when its result arrives.
     */
    fun requestBackgroundLocation() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_BACKGROUND_LOCATION)) {
            val title = getString(R.string.background_location_dialog_title)
            val message = getString(R.string.background_location_dialog_message)

            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Continue") { _, _ ->
                    preferences.edit().putBoolean("preferences_has_asked_background_location", true).apply()
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(ACCESS_BACKGROUND_LOCATION),
                        BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE
                    )
                }
                .create().show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(ACCESS_BACKGROUND_LOCATION), BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    private fun showContactsRationale() {
        val title = getString(R.string.access_contacts_dialog_title)
        val message = getString(R.string.access_contacts_dialog_message)

        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Continue") { _, _ ->
                ActivityCompat.requestPermissions(this, arrayOf(READ_CONTACTS), PERMISSIONS_REQUEST_CODE)
            }
            .create().show()
    }

    /**
     * Starts at most one request per call, in the order notifications, contacts, location. The
     * result callback then chains to the next step, so the user sees one system dialog at a time.
     */
    private fun requestPendingPermissions() {
        LogUtils.debug(TAG, "Requesting pending runtime permissions")

        when {
            VERSION.SDK_INT >= VERSION_CODES.TIRAMISU &&
                needsNotificationPermission() -> {
                ActivityCompat.requestPermissions(this, arrayOf(POST_NOTIFICATIONS), PERMISSIONS_REQUEST_CODE)
            }
            needsContactsPermission() -> {
                showContactsRationale()
            }
            needsLocationPermission() -> {
                val lacksFineLocationPermission = checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                val lacksCoarseLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                // Foreground location comes first while neither precision is held, and either the
                // user has not refused for good or a rationale is still offered.
                if (lacksFineLocationPermission && lacksCoarseLocationPermission && (!locationAsked || shouldShowLocationRationale())) {
                    showLocationRationale()
                } else {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                    var backgroundLocationAsked = preferences.getBoolean("preferences_has_asked_background_location", false)
                    // Example: neither precision held, locationAsked true and no rationale. The
                    // branch above is skipped, and this forces the flag true so no background
                    // request goes out without foreground access.
                    if ((lacksFineLocationPermission && lacksCoarseLocationPermission) || backgroundLocationAsked) {
                        backgroundLocationAsked = true
                    }
                    if (!backgroundLocationAsked) {
                        requestBackgroundLocation()
                    }
                }
            }
        }
    }

    /**
     * Re-reads every gate on each call, so coming back from a settings screen or dialog updates
     * the view through onResume.
     */
    private fun updateLayout() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val sharedPrefIsWelcomeComplete = preferences.getBoolean("preferences_is_welcome_complete", false)
        val canInstallPackage = packageManager.canRequestPackageInstalls()
        val isIgnoringBatteryOptimizations = (getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)
        val isSyncFailed = preferences.getBoolean("preferences_has_failed_to_sync", false)
        val shouldRequestNotificationPermission = needsNotificationPermission()
        val shouldRequestLocationPermission = needsLocationPermission()
        val shouldRequestContactsPermission = needsContactsPermission()
        // Layout priority runs from the sync failure screen, to the permission denied screen, to
        // the welcome screen. When every condition holds and no sync failed, AppsActivity is
        // started instead, once, and no layout branch runs.
        if (!isSyncFailed &&
            sharedPrefIsWelcomeComplete &&
            canInstallPackage &&
            isIgnoringBatteryOptimizations &&
            !shouldRequestNotificationPermission &&
            !shouldRequestLocationPermission &&
            !shouldRequestContactsPermission
        ) {
            openAppsActivity()
        } else if (isSyncFailed) {
            // Sync failure takes precedence even when welcome is incomplete or permissions are
            // still missing.
            binding.layoutPermissionDenied.root.visibility = View.GONE
            binding.layoutMain.visibility = View.GONE
            binding.layoutSyncFailed.root.visibility = View.VISIBLE
        } else if (sharedPrefIsWelcomeComplete &&
            (
                !canInstallPackage ||
                    !isIgnoringBatteryOptimizations ||
                    shouldRequestNotificationPermission ||
                    shouldRequestContactsPermission ||
                    shouldRequestLocationPermission
                )
        ) {
            // Reached after the welcome step when at least one gate is still open; the Grant
            // button on this layout reruns checkInstallPermissionAndStart.
            binding.layoutPermissionDenied.root.visibility = View.VISIBLE
            binding.layoutMain.visibility = View.GONE
            binding.layoutSyncFailed.root.visibility = View.GONE
        } else if (!sharedPrefIsWelcomeComplete) {
            binding.layoutPermissionDenied.root.visibility = View.GONE
            binding.layoutMain.visibility = View.VISIBLE
            binding.layoutSyncFailed.root.visibility = View.GONE
            // Copied to a local so the null and isActive checks act on one value, because a
            // mutable property cannot be smart cast.
            val activeTokenCheckerJob = updateLayoutJob
            if (activeTokenCheckerJob == null || !activeTokenCheckerJob.isActive) {
                updateLayoutJob = lifecycleScope.launch {
                    // Poll once a second until the application is ready
                    while (!application.isAuthInitialized()) {
                        // Sleeping on the IO dispatcher keeps the main thread free. A cancel from
                        // onPause or the timeout takes effect when withContext returns, so up to a
                        // second late.
                        withContext(Dispatchers.IO) {
                            Thread.sleep(1000)
                        }
                    }
                    fetchTokenIfMissing(this@MainActivity)
                }
            }
        }
    }

    /**
     * If the repository already holds a non-empty token, the messaging token is fetched at once.
     * Otherwise the method observes the repository's LiveData and asks for a token, so the fetch
     * runs once a value is delivered.
     */
    private fun fetchTokenIfMissing(activity: MainActivity) {
        val activeToken = activity.tokenRepository.getToken(activity.application)
        if (activeToken != "") {
            activity.fetchFcmToken()
        } else {
            val tokenLiveData = activity.tokenRepository.getTokenLiveData()

            // The observer is tied to the activity lifecycle. Every value delivered while the
            // activity is active triggers another fetchFcmToken call.
            tokenLiveData.observe(activity) {
                activity.fetchFcmToken()
            }
            // The login that delivers to this repository's LiveData.
            activity.tokenRepository.requestToken()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before any layout logic runs, one per activity instance.
        mainRepository = MainRepository(application)

        setContentView(binding.root)

        // Runs on the IO dispatcher, concurrently with the rest of onCreate and the first
        // onResume; nothing here waits for it to finish.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                fcmTokenManager.invalidateCurrentToken()
            }
        }

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Restores the persisted "won't ask again" decisions before onResume runs updateLayout,
        // whose needs* checks read them.
        contactsAsked = preferences.getBoolean("preferences_has_asked_contacts", false)
        locationAsked = preferences.getBoolean("preferences_has_asked_location", false)
        notificationAsked = preferences.getBoolean("preferences_has_asked_notification", false)

        // Must come before onResume, since the coroutine launched by updateLayout reads it through
        // fetchTokenIfMissing.
        tokenRepository = TokenRepository(application)

        binding.layoutMain.visibility = View.VISIBLE
        binding.layoutPermissionDenied.root.visibility = View.GONE
        binding.textViewWelcome.text = getString(R.string.welcome_label, resources.getString(R.string.app_name))

        // Continue and Grant share one entry point. It also marks the welcome step complete, so
        // from the first tap updateLayout no longer shows the welcome layout.
        binding.buttonContinue.setOnClickListener { checkInstallPermissionAndStart() }

        binding.layoutPermissionDenied.buttonGrantPermission.setOnClickListener { checkInstallPermissionAndStart() }

        // Only switches the sync failed layout to its progress state; the layout changes again
        // when one of the broadcast receivers fires.
        binding.layoutSyncFailed.buttonSyncNow.setOnClickListener { showSyncError(true) }

        binding.layoutTimeout.buttonLearnMore.setOnClickListener { showSyncIssueError() }

        // Hides the timeout layout and reruns updateLayout, which can start a new polling job
        // because the timeout cancelled the previous one.
        binding.layoutTimeout.buttonTryAgain.setOnClickListener {
            binding.layoutTimeout.root.visibility = View.GONE
            updateLayout()
        }

        // When the timeout fires, polling stops and the timeout layout is shown. If login finishes
        // first, loginFinishedReceiver removes this callback before it runs.
        DelayedTaskScheduler.scheduleTimeout {
            updateLayoutJob?.cancel()
            binding.layoutTimeout.root.visibility = View.VISIBLE
        }
        // Both receivers are registered on the application context and unregistered in
        // openAppsActivity or, at the latest, in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            loginFinishedReceiver,
            IntentFilter().apply {
                addAction("android.intent.action.FINISH_LOGIN_PROCESS")
            }
        )
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            maxRetryReceiver,
            IntentFilter().apply {
                addAction("android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED")
            }
        )
    }

    /*
     * Call back:
     * Actions taken as a result of the permissions requests
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Filled during the first pass over the results and handled afterwards, so the denial
        // flags are updated after that pass has shown any follow-up dialog.
        var deniedPermissions = arrayOf<String>()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)

        when (requestCode) {
            PERMISSIONS_REQUEST_CODE -> {
                // grantResults is indexed in step with permissions. Example: a fine plus coarse
                // request where only coarse is granted gives one removal from pendingPermissions
                // and one entry in deniedPermissions.
                permissions.indices.forEach {
                    if (grantResults[it] == PackageManager.PERMISSION_GRANTED) {
                        pendingPermissions = pendingPermissions.filterNot { perm -> perm == permissions[it] }.toTypedArray()
                        LogUtils.debug(TAG, "User provided the permission ${permissions[it]}")

                        // On API 30 and up, a coarse grant immediately leads to the background
                        // location request.
                        if (VERSION.SDK_INT >= VERSION_CODES.R &&
                            permissions[it] == ACCESS_COARSE_LOCATION
                        ) {
                            requestBackgroundLocation()
                        }
                    } else if (grantResults[it] == PackageManager.PERMISSION_DENIED) {
                        deniedPermissions += permissions[it]
                    }

                    // Chains to the next step. After the notification result, contacts are asked
                    // if still needed. After the contacts result, location is asked if fine and
                    // coarse are not both held and location is still needed.
                    if (permissions[it] == POST_NOTIFICATIONS &&
                        ContextCompat.checkSelfPermission(this, READ_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                        needsContactsPermission()
                    ) {
                        showContactsRationale()
                    } else if (permissions[it] == READ_CONTACTS &&
                        !(
                            ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            ) &&
                        needsLocationPermission()
                    ) {
                        showLocationRationale()
                    }
                }
                // Two-strike rule per permission: a first denial only sets the DeniedOnce flag. A
                // later denial with no rationale offered sets and persists the Asked flag, so
                // needs* stop requesting it while no rationale is offered. Example: deny twice,
                // the second time with no rationale, and notificationAsked becomes true.
                deniedPermissions.forEach {
                    when (it) {
                        POST_NOTIFICATIONS -> {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, POST_NOTIFICATIONS) &&
                                notificationDeniedOnce
                            ) {
                                notificationAsked = true

                                preferences.edit().putBoolean("preferences_has_asked_notification", true).apply()
                                LogUtils.warn(
                                    TAG,
                                    "User didn't provide permission to send notification. Won't ask again."
                                )
                            } else {
                                notificationDeniedOnce = true
                            }
                        }
                        // Fine and coarse share locationAsked, so a final denial of either
                        // precision stops location requests while no rationale is offered.
                        ACCESS_FINE_LOCATION -> {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION) &&
                                fineLocationDeniedOnce
                            ) {
                                locationAsked = true

                                preferences.edit().putBoolean("preferences_has_asked_location", true).apply()
                                LogUtils.warn(
                                    TAG,
                                    "User didn't provide permission to fine location. Won't ask again."
                                )
                            } else {
                                fineLocationDeniedOnce = true
                            }
                        }

                        Manifest.permission.ACCESS_COARSE_LOCATION -> {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                                coarseLocationDeniedOnce
                            ) {
                                locationAsked = true

                                preferences.edit().putBoolean("preferences_has_asked_location", true).apply()
                                LogUtils.warn(
                                    TAG,
                                    "User didn't provide permission to coarse location. Won't ask again."
                                )
                            } else {
                                coarseLocationDeniedOnce = true
                            }
                        }

                        Manifest.permission.READ_CONTACTS -> {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS) &&
                                contactsDeniedOnce
                            ) {
                                contactsAsked = true

                                preferences.edit().putBoolean("preferences_has_asked_contacts", true).apply()
                                LogUtils.warn(
                                    TAG,
                                    "User didn't provide permission to access contacts. Won't ask again."
                                )
                            } else {
                                contactsDeniedOnce = true
                            }
                        }
                    }
                }
            }
            // Any outcome, grant or denial, is stored as asked. With foreground location held,
            // that makes needsLocationPermission false, and updateLayout then re-evaluates every
            // gate.
            BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE -> {
                preferences.edit().putBoolean("preferences_has_asked_background_location", true).apply()
                updateLayout()
            }
        }
    }

    /**
     * Returns false at the first required permission not held. On API 30 and up it also requires
     * background location; below 30 that check is skipped.
     */
    private fun hasAllPermissions(): Boolean {
        requiredPermissions.forEach {
            if (checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) return false
        }
        return !(VERSION.SDK_INT >= VERSION_CODES.R && ContextCompat.checkSelfPermission(this,
            ACCESS_BACKGROUND_LOCATION
        ) !=
            PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Called from Continue, Grant and the return from unknown sources settings. It proceeds when
     * every gate is granted or recorded as asked. Otherwise it shows the unknown sources dialog
     * first, or else requests pending permissions, and separately opens the battery exemption
     * screen.
     */
    private fun checkInstallPermissionAndStart() {
        // Continue passes the welcome step; Grant and the return from settings come after it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preferences_is_welcome_complete", true).apply()
        val canInstallPackage = packageManager.canRequestPackageInstalls()
        val isIgnoringBatteryOptimizations = (getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)
        // Below API 33 this counts as held without checking.
        val hasNotificationPermission = !(VERSION.SDK_INT >= VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED)
        val hasContactsPermission = ContextCompat.checkSelfPermission(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        val hasLocationPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) ==
            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

        val hasBackgroundLocationPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) ==
            PackageManager.PERMISSION_GRANTED

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val hasAskedBackgroundLocationPermission = preferences.getBoolean("preferences_has_asked_background_location", false)

        // Location passes with foreground granted plus background granted or already asked, or
        // with locationAsked set. Example: fine and coarse granted, background denied but its
        // asked flag stored, so this term is true.
        if (canInstallPackage &&
            isIgnoringBatteryOptimizations &&
            (hasNotificationPermission || notificationAsked) &&
            (hasContactsPermission || contactsAsked) &&
            (hasLocationPermission && (hasBackgroundLocationPermission || hasAskedBackgroundLocationPermission) || locationAsked)
        ) {
            LogUtils.debug(TAG, "Install unknown apps permission already provided, starting main activity normally")
            openAppsActivity()
        } else {
            // Unknown sources is handled before permissions; permission requests start on a later
            // call, such as the launcher callback that reruns this method after returning from
            // settings.
            if (!canInstallPackage) {
                val allowUnknownAppsIntent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:com.motorola.mdmclient.rel")
                )
                // Asks the settings screen to report a result, so the launcher callback runs when
                // the user comes back.
                allowUnknownAppsIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true)

                val title = getString(R.string.install_unknown_apps_dialog_title)
                val message = getString(R.string.install_unknown_apps_dialog_message)

                AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Continue") { _, _ ->
                        installUnknownAppsLauncher.launch(allowUnknownAppsIntent)
                    }
                    .create().show()
            } else if (!hasAllPermissions()) {
                requestPendingPermissions()
            }

            // Outside the else-if chain, so the battery screen can open in the same pass as the
            // unknown sources dialog or a permission request.
            if (!isIgnoringBatteryOptimizations) {
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
        }
    }

    /**
     * Needed while not held, and either never finally refused or the system still offers a
     * rationale.
     */
    private fun needsContactsPermission() = checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
        (!contactsAsked || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS))

    /**
     * With neither precision held, location is needed unless it was finally refused with no
     * rationale offered. Once foreground is held, the result depends only on the stored background
     * asked flag, not on whether background was granted.
     */
    private fun needsLocationPermission(): Boolean = if (checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
    ) {
        !locationAsked || shouldShowLocationRationale()
    } else {
        !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preferences_has_asked_background_location", false)
    }

    /**
     * True when the system offers a rationale for either coarse or fine location.
     */
    private fun shouldShowLocationRationale() = ActivityCompat.shouldShowRequestPermissionRationale(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) ||
        ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)

    /**
     * Below API 33 the notification permission is held without asking, so this is false; from 33
     * on, once notificationAsked is set, only a rationale makes it true.
     */
    private fun needsNotificationPermission(): Boolean = VERSION.SDK_INT >= VERSION_CODES.TIRAMISU &&
        checkSelfPermission(POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
        (!notificationAsked || VERSION.SDK_INT >= VERSION_CODES.TIRAMISU && ActivityCompat.shouldShowRequestPermissionRationale(this, POST_NOTIFICATIONS))

    private fun showSyncIssueError() {
        Toast.makeText(this, getString(R.string.sync_issue_error), Toast.LENGTH_LONG).show()
    }

    /**
     * On login completion, cancels any pending timeout in DelayedTaskScheduler. It then shows the
     * main layout with Continue visible and the loading spinner and timeout layout hidden.
     */
    private val loginFinishedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == "android.intent.action.FINISH_LOGIN_PROCESS") {
                // The callback is removed from the handler and the reference cleared, so the
                // timeout layout cannot show up after login has finished.
                DelayedTaskScheduler.pendingTimeout?.let {
                    DelayedTaskScheduler.handler.removeCallbacks(it)
                    DelayedTaskScheduler.pendingTimeout = null
                }
                when (intent.action) {
                    "android.intent.action.FINISH_LOGIN_PROCESS" -> {
                        binding.layoutSyncFailed.root.visibility = View.GONE
                        binding.layoutMain.visibility = View.VISIBLE
                        binding.buttonContinue.visibility = View.VISIBLE
                        binding.progressBarLoading.visibility = View.GONE
                        binding.layoutTimeout.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * When retries run out, shows the sync failed layout in its actionable state, with the Sync
     * Now button visible.
     */
    private val maxRetryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == "android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED") {
                when (intent.action) {
                    "android.intent.action.ACTION_MAXIMUM_RETRY_ACHIEVED" -> {
                        showSyncError(false)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops auth polling while the activity is in the background; onResume calls updateLayout,
        // which starts it again if the welcome step is still incomplete.
        updateLayoutJob?.cancel()
    }

    override fun onDestroy() {
        // Also unregistered here for the case where openAppsActivity never ran; unregistering with
        // LocalBroadcastManager after openAppsActivity already did so has no effect.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(loginFinishedReceiver)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(maxRetryReceiver)
        super.onDestroy()
    }

    private fun openAppsActivity() {
        val myIntent = Intent(this, AppsActivity::class.java)
        // NEW_TASK together with CLEAR_TASK starts AppsActivity in a fresh task and removes this
        // activity's task, so Back does not return to onboarding.
        myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Receivers are removed before the switch, so a late login or retry broadcast cannot
        // change this activity's layout.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(loginFinishedReceiver)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(maxRetryReceiver)
        startActivity(myIntent)
    }

    override fun onResume() {
        super.onResume()

        // Each return to the foreground re-evaluates the gates, including after the battery and
        // permission screens opened by checkInstallPermissionAndStart.
        updateLayout()
    }
}
