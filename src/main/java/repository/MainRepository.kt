/*
 * Keeps app-download records and sends device reports to a backend. It opens the Room database
 * once, reusing MainDatabase.instance, keeps the AppStatus DAO and a notification manager, and
 * builds synchronous calls through createApi. The location, token and device-status sends each run
 * on a new IO coroutine. Each guards itself with a boolean in-flight flag, so overlapping requests
 * are dropped, and posts its outcome to a LiveData. For apps, a downloaded APK goes to the system
 * installer. isInstalled is then polled and the resulting DownloadStatus is written through the
 * DAO, and local broadcasts tell the app screens to refresh.
 */
package repository

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.room.Room
import app.download.dao.ApkStatusDao
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import com.google.gson.Gson
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.MainDatabase
import com.motorola.mdmclient.apps.view.AppsActivity
import com.motorola.mdmclient.models.SendLocationData
import com.motorola.mdmclient.models.SendTokenPayload
import com.motorola.mdmclient.models.remote.DownloadAppUrlResponse
import com.motorola.mdmclient.rel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Inherits application and createApi from ApiClientFactory; every network call and every Android
 * service lookup below goes through them.
 */
class MainRepository(application: Application) : ApiClientFactory(application) {

    /**
     * Every status or pending-flag change in this class is persisted through update() on this DAO.
     */
    val appDao: ApkStatusDao

    val notificationManager: NotificationManagerCompat


    /**
     * Lazy, so Gson is built on the first gson.value read (only sendDeviceStatus reads it) and
     * reused afterwards.
     */
    val gson = lazy { Gson() }

    /**
     * In-flight flags for the three sends. Each is set before its request and cleared in the
     * response or failure handler. A call made while its flag is set returns a LiveData that never
     * gets a value.
     */
    private var isSendingFirebaseToken = false
    @JvmField
    var isUpdating = false
    private var isSendingLocation = false

    init {
        // Reuses the shared database when one exists. Otherwise it builds the Room database named
        // "database" and stores it in MainDatabase.instance so later repositories share it.
        val db = MainDatabase.instance ?: Room.databaseBuilder(
            application.applicationContext,
            MainDatabase::class.java,
            "database"
        ).build().also { MainDatabase.instance = it }

        appDao = db.appStatusDao()
        notificationManager = NotificationManagerCompat.from(application)
    }

    /**
     * The call is created on the caller's thread and executed on IO. runCatching turns a thrown
     * exception into a failed Result, and so does a null body through checkNotNull's
     * IllegalStateException. Callers therefore get a Result instead of a throw.
     */
    suspend fun fetchDownloadUrl(appId: String): Result<DownloadAppUrlResponse> {
        val call = createApi(true, true).getAppDownloadLinks(appId)

        return withContext(Dispatchers.IO) {
            runCatching {
                checkNotNull(call.execute().body()) { "Empty download url response for $appId" }
            }
        }
    }

    /**
     * Fetches the download link of the app action [actionId] on the IO dispatcher. The body is
     * GetAppUrlContinuation: it returns the link, or null when the call throws, the response
     * fails or the body is empty.
     */
    suspend fun getAppUrl(actionId: String): String? {
        val call = createApi(true, true).getAppDownloadLinks(actionId)
        return withContext(Dispatchers.IO, coroutineBody(GetAppUrlContinuation(call, actionId, null)))
    }

    /**
     * Reports the current location to the backend and returns the LiveData that receives the
     * result. A fix is asked from the first enabled provider; LocationCallback fills in the fix and
     * the battery level and hands the data to sendDeviceLocation. Without a location permission or
     * with location turned off, the data says so and carries no coordinates. While a send is in
     * flight, the returned LiveData never receives a value.
     */
    fun sendLocation(): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        if (isSendingLocation) {
            return result
        }
        isSendingLocation = true

        // Ref holders give LocationCallback mutable slots to fill with the fix. The battery level
        // is read once up front and passed along with them.
        val latitude = Ref.ObjectRef<Double>()
        val longitude = Ref.ObjectRef<Double>()
        val locationPrecision = Ref.ObjectRef<Float>()
        val batteryLevel = Ref.IntRef()
        batteryLevel.element = getBatteryLevel()

        // Either the fine or the coarse location permission is enough.
        val hasPermission = listOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        ).any { ContextCompat.checkSelfPermission(application, it) == PackageManager.PERMISSION_GRANTED }
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // GPS is preferred over network. A provider whose enabled check throws counts as disabled,
        // and with neither enabled, provider is null.
        val provider = locationManager?.let { manager ->
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .firstOrNull { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
        }
        val isLocationEnabled = hasPermission && locationManager != null &&
                LocationManagerCompat.isLocationEnabled(locationManager) && provider != null

        // The repeated null checks let Kotlin treat locationManager and provider as non-null
        // below. The status-only report still goes through sendDeviceLocation, which clears
        // isSendingLocation when it finishes.
        if (!isLocationEnabled || locationManager == null || provider == null) {
            LogUtils.info("MainRepository", "Location not available, sending location status only")
            sendDeviceLocation(SendLocationData(false, null, null, null, batteryLevel.element), result)
            return result
        }

        val callback = LocationCallback(
            latitude, longitude, locationPrecision, batteryLevel, this, isLocationEnabled, result
        )
        // Asks for a single fix delivered on the main executor, with no cancellation signal. If
        // the request itself throws, onFailure reports location as enabled without coordinates, so
        // sendDeviceLocation still runs and clears the in-flight flag.
        runCatching {
            LocationManagerCompat.getCurrentLocation(
                locationManager,
                provider,
                null as CancellationSignal?,
                ContextCompat.getMainExecutor(application)
            ) { location ->
                // No fix within the platform's time limit: the location is reported as enabled
                // but without coordinates.
                if (location != null) {
                    callback.accept(location)
                } else {
                    LogUtils.error("MainRepository", "No location fix received")
                    // This branch reads the battery again instead of using the value captured
                    // earlier.
                    sendDeviceLocation(SendLocationData(true, null, null, null, getBatteryLevel()), result)
                }
            }
        }.onFailure {
            LogUtils.error("MainRepository", "Could not request a location fix: ${it.message}")
            sendDeviceLocation(SendLocationData(true, null, null, null, batteryLevel.element), result)
        }
        return result
    }

    /**
     * Executes the location call on a new IO coroutine. It posts true for a successful response,
     * and false for an error response or a thrown exception. Both outcomes clear isSendingLocation
     * before posting. The scope is tied to no lifecycle, so the send completes even if nobody
     * observes the result.
     */
    fun sendDeviceLocation(
        sendLocationData: SendLocationData,
        result: MutableLiveData<Boolean>
    ){

        val call = createApi(true, true).sendLocation(sendLocationData)

        val logMsg = "Sending device location : Request : ${call.request()} "
        LogUtils.v(logMsg)

        CoroutineScope(Dispatchers.IO).launch {
            // A Result holds either an exception or a value, so at most one of the two let blocks
            // below runs.
            val responseResult = kotlin.runCatching { call.execute() }

            responseResult.exceptionOrNull()?.let { exception ->
                isSendingLocation = false

                val logMsg = "Fail to send device location : Error : ${exception.message}"
                LogUtils.e("MainRepository", logMsg)
                result.postValue(false)
            }

            responseResult.getOrNull()?.let { response ->
                isSendingLocation = false

                var isSuccessful = true
                if (response.isSuccessful) {
                    val logMsg =
                        "Device Location sent sucessfuly"
                    LogUtils.i("MainRepository", logMsg)

                } else {
                    val logMsg =
                        "Fail to send device location: Error : ${response.errorBody()}"
                    LogUtils.e("MainRepository", logMsg)

                    isSuccessful = false
                }
                result.postValue(isSuccessful)
            }
        }
    }


    fun getBatteryLevel(): Int{
        val batteryLevel: Int
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED intent returns the
        // last battery broadcast without subscribing to later ones.
        val batteryStatus =
            application.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
        val level = batteryStatus?.getIntExtra(
            BatteryManager.EXTRA_LEVEL,
            -1
        ) ?: -1
        val scale = batteryStatus?.getIntExtra(
            BatteryManager.EXTRA_SCALE,
            -1
        ) ?: -1
        // Yields a whole percentage, or -1 when the intent or either extra is missing. Example:
        // level 45 on scale 50 gives 45 / 50 * 100 = 90. The toInt truncates, so 2/3 gives 66.
        batteryLevel = if (level == -1 || scale == -1) {
            -1
        } else {
            (level.toFloat() / scale.toFloat() * 100.0f).toInt()
        }
        return batteryLevel
    }




    /**
     * Splits the name on every non-alphanumeric character, capitalises the first letter of each
     * piece and joins them. It then appends the id, or the item's hash code when id is null.
     * Example: "my app-2" with id 7 gives "MyApp2" + 7 = "MyApp27". A null name yields just the
     * id.
     */
    fun getApkFileName(item: AppStatus): String {
        return item.name.orEmpty().split(Regex("[^A-Za-z0-9]")).joinToString(separator = "") { part -> part.replaceFirstChar { it.uppercase() } } + (item.id ?: item.hashCode())
    }

    /**
     * The APK lives in the app-specific external Downloads directory, so no storage permission is
     * needed to write or read it.
     */
    fun getApkPath(item: AppStatus): String {
        val dir = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        return "$dir/${getApkFileName(item)}.apk"
    }

    /**
     * Adds one to the id, so id 0 gives notification 1. A null id also gives 1.
     */
    fun getNotificationId(item: AppStatus): Int {
        return (item.id?.toInt() ?: 0) + 1
    }

    /**
     * Starts one IO coroutine per item and returns without waiting for any of them. Each clears
     * the pending flag, then opens the installer on a content URI for the APK. The FileProvider
     * authority string must match the provider the app declares.
     */
    suspend fun install(data: List<AppStatus>, context: Context) {
        data.forEach { item ->
            LogUtils.v("Installing ${item.name}")
            CoroutineScope(Dispatchers.IO).launch {
                setPendingDownloading(item, false)
                openInstallerAndWait(item, FileProvider.getUriForFile(application, "com.motorola.mdmclient.rel.file.provider", File(getApkPath(item))), context)
            }
        }
    }


    /**
     * Checks if the app is installed
     *
     * @param item the app to check
     * @return true if isInstalled or false if not isInstalled
     */
    fun isInstalled(item: AppStatus): Boolean {
        // The result is true only when the package is installed and its versionName equals
        // item.version.
        LogUtils.d("MainRepository", "Checking if ${item.name} (${item.version}) is installed")

        val name = item.name
        val packageName = item.packageName
        val version = item.version

        // When packageName is null, no lookup runs and packageInfo stays null. The archive
        // fallback below runs only when a named package is not found. In that case it reads the
        // downloaded APK's own PackageInfo.
        val packageInfo: PackageInfo? = try {
            packageName?.let {
                application.packageManager.getPackageInfo(it, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtils.e("MainRepository", "NameNotFoundException: ${e.message}")
            runCatching {
                application.packageManager.getPackageArchiveInfo(
                    getApkPath(item),
                    0
                )
            }.onFailure {
                LogUtils.e("MainRepository", "Could not get package archive info of $name ($version)")
            }.getOrNull()
        }

        // A non-null ApplicationInfo is what shows the package is on the device. An archive
        // PackageInfo alone does not make this pass.
        val appInfo: ApplicationInfo? = (packageName ?: packageInfo?.packageName)
            ?.let {
                runCatching {
                    application.packageManager.getApplicationInfo(
                        it,
                        0
                    )
                }.onFailure {
                    LogUtils.e("MainRepository", "Could not get app info for $name ($version)")
                }.getOrNull()
            }

        // The version comes from whichever PackageInfo was found first; the installed package is
        // only queried again when packageInfo is null. Example: item.version "1.2" with installed
        // "1.3" gives false even though the app is present.
        val installedVersion: String? =
            packageInfo?.versionName ?: packageName?.let {
                runCatching {
                    application.packageManager.getPackageInfo(
                        it,
                        0
                    )
                }.onFailure {
                    LogUtils.e(
                        "MainRepository",
                        "Could not get package info for $name ($version)"
                    )
                }.getOrNull()
            }?.versionName

        // Only the version names are compared, not the version codes
        return appInfo != null && installedVersion == version
    }

    /**
     * Marks the app as removed
     *
     * @param data
     */
    suspend fun remove(data: AppStatus) {
        // Only the stored status changes here. The installed package and the downloaded APK are
        // left as they are.
        LogUtils.v("App ${data.name} removed")
        updateStatus(data, DownloadStatus.REMOVED)
        LocalBroadcastManager.getInstance(application)
            .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_SHOW_APPS"))
    }


    /**
     * Clears the pending download flag, marks the download as failed
     * and shows an error notification
     *
     * @param item
     */
    suspend fun resetPendingDownload(item: AppStatus) {
        // Both database writes finish before the notification is shown.
        setPendingDownloading(item, false)
        updateStatus(item, DownloadStatus.ERROR_DOWNLOADING)

        // createNotificationBuilder also registers the low-importance download channel.
        val notification =
            createNotificationBuilder("download_channel", "Download Service")
        // The request code and the notification id both come from getNotificationId, so a later
        // notify for the same item replaces this one.
        notification.setContentIntent(
            PendingIntent.getActivity(
                application,
                getNotificationId(item),
                Intent(application, AppsActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        notification.setContentTitle(
            application.getString(
                R.string.download_notification_error,
                item.name
            )
        )
        notification.setOngoing(false)
        notification.setAutoCancel(true)
        notification.setSmallIcon(android.R.drawable.stat_notify_error)
        notification.setContentText(
            application.getString(
                R.string.download_notification_error,
                item.name
            )
        )

        notificationManager.notify(
            getNotificationId(item),
            notification.build()
        )
    }

    /**
     * Runs sequentially: each item's DAO writes and notification finish before the next item
     * starts.
     */
    suspend fun resetPendingDownloads(items: List<AppStatus>) {
        items.forEach { item ->
            LogUtils.v("Resetting pending download flag for ${item.name}")
            resetPendingDownload(item)
        }
    }


    /**
     * The call is built and logged before the in-flight check, so a dropped duplicate still logs
     * its request. The payload carries the app's package id along with the token.
     */
    fun sendFirebaseToken(token: String): LiveData<Boolean> {
        val payload = SendTokenPayload(
            "com.motorola.mdmclient.rel",
            token
        )
        val call = createApi(true, true).registerDeviceEndpoint(payload)

        val logMsg = "Sending firebase token : Request : ${call.request()} "
        LogUtils.v(logMsg)

        val result = MutableLiveData<Boolean>()

        if (isSendingFirebaseToken){
            return result
        }

        isSendingFirebaseToken = true

        CoroutineScope(Dispatchers.IO).launch {
            val responseResult = kotlin.runCatching { call.execute() }

            responseResult.exceptionOrNull()?.let { exception ->
                isSendingFirebaseToken = false

                val logMsg = "Fail to send firebase token : Error : ${exception.message}"
                LogUtils.e("MainRepository", logMsg)

                result.postValue(false)
            }

            responseResult.getOrNull()?.let { response ->
                isSendingFirebaseToken = false

                var isSuccessful = true
                if (response.isSuccessful) {
                    val logMsg =
                        "Firebase token sent successfully"
                    LogUtils.i("MainRepository", logMsg)

                    val preferences = PreferenceManager.getDefaultSharedPreferences(
                        application
                    )
                    // Records that the token reached the server. apply() writes to disk
                    // asynchronously, and nothing in this class clears the flag.
                    preferences.edit().putBoolean("preferences_has_sent_firebase_token", true).apply()

                } else {
                    val logMsg =
                        "Fail to send firebase token : Error : ${response.errorBody()?.string()}"
                    LogUtils.e("MainRepository", logMsg)

                    isSuccessful = false
                }
                result.postValue(isSuccessful)
            }
        }
        return result
    }

    /**
     * Sends the device status to the backend's device-info call and returns the LiveData that
     * receives the result. The body is SendDeviceStatusContinuation, which clears isUpdating when
     * the call ends. While a send is in flight, the returned LiveData never receives a value.
     */
    fun sendDeviceStatus(): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        if (isUpdating) {
            return result
        }
        isUpdating = true

        // Gson serialises the map into a JSON request body. linkedMapOf keeps insertion order, so
        // the fields appear in the order deviceStatus lists them.
        val status = deviceStatus()
        val body = gson.value.toJson(status).toRequestBody("application/json; charset=utf-8".toMediaType())
        val call = createApi(true, true).updateDeviceInfo(body)
        LogUtils.debug("MainRepository", "Sending device status : Request : ${call.request()} : $status")

        // The coroutine runs in its own IO scope, and this method returns the still-empty LiveData
        // at once.
        CoroutineScope(Dispatchers.IO).launch(
            block = coroutineBody(SendDeviceStatusContinuation(call, this, result, null))
        )
        return result
    }

    /**
     * The status the device reports: what it is, what runs on it, and its battery level.
     */
    fun deviceStatus(): Map<String, Any?> {
        // A failed lookup of the app's own package leaves appVersion null instead of failing the
        // whole report.
        val appVersion = runCatching {
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        }.getOrNull()
        return linkedMapOf(
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "androidVersion" to Build.VERSION.RELEASE,
            "sdkVersion" to Build.VERSION.SDK_INT,
            "securityPatch" to Build.VERSION.SECURITY_PATCH,
            "appVersion" to appVersion,
            "batteryLevel" to getBatteryLevel(),
            "timestamp" to System.currentTimeMillis()
        )
    }

    /**
     * Persists the pending download flag of the item to the database
     *
     * @param item
     * @param flag
     */
    suspend fun setPendingDownloading(item: AppStatus, flag: Boolean) {
        // The caller's object is changed before the write, so the caller sees the new flag even if
        // the DAO update throws.
        LogUtils.d("MainRepository", "Updating pending downloading status to $flag")
        item.isPendingDownload = flag
        appDao.update(item)
    }



    /**
     *
     * @param data app data to be updated.
     * @param status the new status;
     */
    suspend fun updateAppStatus(data: AppStatus, status: DownloadStatus) {
        // Sends two broadcasts so that both the apps list and the downloads list refresh.
        updateStatus(data, status)
        LocalBroadcastManager.getInstance(application)
            .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))
        LocalBroadcastManager.getInstance(application)
            .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS"))
    }

    /**
     * Waits until the app is installed and updates its status accordingly
     *
     * @param data
     * @param maxTries
     * @param waitTime
     */
    suspend fun updateInstalled(data: AppStatus, maxTries: Int = 3, waitTime: Long = 5000L) {
        // Fast path for an app already installed: record INSTALLED, cancel its download
        // notification and refresh the apps list without waiting.
        if (isInstalled(data)) {
            updateStatus(data, DownloadStatus.INSTALLED)
            NotificationManagerCompat.from(application).cancel(
                null,
                getNotificationId(data)
            )
            LocalBroadcastManager.getInstance(application)
                .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))
            return
        }

        var tries = 0
        // With the defaults, the app is checked at about 0, 5, 10 and 15 seconds. After the third
        // wait, tries reaches maxTries and the loop ends.
        while (!isInstalled(data) && tries < maxTries) {
            LogUtils.v("App ${data.name} (${data.version}) not installed yet :(")
            tries++
            delay(waitTime)
        }

        if (isInstalled(data)) {
            // data.status is the in-memory value. An item already marked INSTALLED is left alone,
            // so the cancel and broadcast are not repeated.
            if (data.status == DownloadStatus.INSTALLED) {
                return
            }

            LogUtils.v("App ${data.name} (${data.version}) installed!")
            updateStatus(data, DownloadStatus.INSTALLED)
            NotificationManagerCompat.from(application).cancel(
                null,
                getNotificationId(data)
            )
            LocalBroadcastManager.getInstance(application)
                .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))

        } else {
            LogUtils.e("MainRepository", "App ${data.name} (${data.version}) not installed!")
            // Failure is recorded as ERROR_INSTALLING, and only the downloads list is told to
            // refresh.
            updateStatus(data, DownloadStatus.ERROR_INSTALLING)
            LocalBroadcastManager.getInstance(application)
                .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS"))
        }
    }

    /**
     * Gives the installer time to act on a committed session, then records whether the app got
     * installed, as updateInstalled does.
     *
     * @param data
     * @param waitTime
     */
    suspend fun updateInstalledDelayed(data: AppStatus, waitTime: Long = 5000L) {
        // With the defaults, this waits 5 s before updateInstalled starts its own checks.
        delay(waitTime)
        updateInstalled(data)
    }

    /**
     * Updates the download status for the item
     *
     * @param data
     * @param status
     */
    suspend fun updateStatus(data: AppStatus, status: DownloadStatus) {
        LogUtils.d("MainRepository", "Updating status to $status")
        // Sets the field on the passed object before writing it, so any holder of the same object
        // sees the new status.
        data.status = status
        appDao.update(data)

    }

    suspend fun openInstallerAndWait(data: AppStatus, uri: Uri, context: Context?) {
        // With a null context no installer is shown; the method only waits and then checks.
        if (context != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The read grant lets the installer open the content URI. EXTRA_NOT_UNKNOWN_SOURCE
            // marks the install as not coming from an unknown source.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(
                Intent.EXTRA_NOT_UNKNOWN_SOURCE, true
            )
            intent.setData(uri)
            context.startActivity(intent)
        }
        // Fixed 5 s pause before updateInstalled starts its own polling.
        delay(5000)
        updateInstalled(data)
    }


    fun createNotificationBuilder(
        channelId: String,
        channelName: String
    ): NotificationCompat.Builder {
        val appName: CharSequence? = if (application.applicationInfo.labelRes == 0) {
            application.applicationInfo.nonLocalizedLabel
        } else {
            application.getString(
                application.applicationInfo.labelRes
            )
        }
        val notificationService =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The channel is registered before the builder is returned, so the builder always names an
        // existing low-importance channel whose lock-screen visibility is private.
        if (notificationService != null) {
            val channel = NotificationChannel(
                channelId,
                channelName, NotificationManager.IMPORTANCE_LOW
            )
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationService.createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(
            application,
            channelId
        )
    }

    /**
     * The coroutine bodies written as Java classes (SuspendLambda subclasses taking the scope and
     * the continuation) are what the compiler makes of a suspend lambda; this hands one to the
     * coroutine builders as the suspend function it is.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> coroutineBody(body: Function2<Any?, Any?, Any?>): suspend CoroutineScope.() -> T =
        body as suspend CoroutineScope.() -> T

    fun deleteApk(data: AppStatus) {
        val apkFile = File(getApkPath(data))
        // Does nothing when no APK exists at the computed path.
        if (apkFile.exists()) {
            apkFile.delete()
            LogUtils.v("${getApkPath(data)} deleted")

        }
    }



}
