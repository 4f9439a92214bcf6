/*
 * Downloads an app's installer file for a MainRepository and reports progress through an ongoing
 * notification, shared preferences and local broadcasts. Three checks can end the call early:
 * permission to install packages, the resolved download URL, and whether the app is already
 * installed. Otherwise it marks the app as downloading and streams the URL body into the path from
 * getApkPath. It then records DOWNLOADED or ERROR_DOWNLOADING, clears the pending flag and
 * replaces the notification with a finished one that uses the same id.
 */
package repository

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.URLUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.apps.view.AppsActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

suspend fun MainRepository.download(
    appInfo: AppStatus,
    context: Context?
) {
    val downloadUrl = appInfo.urlId?.let { getAppUrl(it) }

    // Without permission to install from unknown sources, the call only opens the settings screen
    // and returns. The status is left unchanged and nothing is downloaded, so a later call has to
    // start the download again.
    if (!application.packageManager.canRequestPackageInstalls() ) {
        application.startActivity(
            Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:com.motorola.mdmclient.rel")
            )
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        return
    }

    // A missing urlId gives a null URL, which is handled the same way as a URL that fails
    // validation.
    if (downloadUrl == null || !URLUtil.isValidUrl(downloadUrl)) {
        LogUtils.error("MainRepository", "Not a valid url: $downloadUrl")
        updateStatus(appInfo, DownloadStatus.ERROR_DOWNLOADING)
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_DOWNLOAD_FAILED"))
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS"))
        return
    }

    if (isInstalled(appInfo)) {
        updateStatus(appInfo, DownloadStatus.INSTALLED)
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))
        return
    }

    // The status and pending flag are set before the broadcast so that receivers reading them see
    // the download as in progress.
    updateStatus(appInfo, DownloadStatus.DOWNLOADING)
    setPendingDownloading(appInfo, true)
    LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))


    val appName = appInfo.name ?: getApkFileName(appInfo)

    LogUtils.info("MainRepository", "Downloading app from $downloadUrl")

    val notificationTitle = "Downloading $appName …"
    val notificationContentText = "0%"

    val notificationBuilder = createNotificationBuilder(
        "download_channel", "Download Service"
    ).apply {
        // The notification id is also the PendingIntent request code, so each app gets its own
        // intent. Every later notify with that id replaces this notification instead of adding a
        // new one.
        setContentIntent(
            PendingIntent.getActivity(
                application,
                getNotificationId(appInfo),
                Intent(application, AppsActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        setContentTitle(notificationTitle)
        setOngoing(true)
        setOnlyAlertOnce(false)
        setSmallIcon(android.R.drawable.stat_sys_download)
        setContentText(notificationTitle)
        setSubText(notificationContentText)
        setProgress(100, 0, false)
        setGroup("mdmclient_group_key")
    }
    notificationManager.notify(
        getNotificationId(appInfo),
        notificationBuilder.build()
    )

    var percentageSent = 0
    var isDownloadSuccessful = false

    LogUtils.debug("MainRepository", "Downloading file to ${getApkPath(appInfo)}")

    kotlin.runCatching {
        // Create the file where the downloaded file will be written
        val apkFile = File(getApkPath(appInfo))

        // Any earlier file at this path is removed so that the final length check measures only
        // this download.
        if (apkFile.exists()) {
            apkFile.delete()
        }

        val url = URL(downloadUrl)
        val connection = url.openConnection() as HttpURLConnection
        connection.connect()
        val lengthOfFile = connection.contentLength
        val input = BufferedInputStream(url.openStream(), 8192)
        // Output stream to write file
        val output = FileOutputStream(apkFile)
        // Reads fill up to 1024 bytes at a time, and count holds the number of bytes actually
        // read.
        val data = ByteArray(1024)
        var total: Long = 0
        var count: Int
        val sharedPreferences = if (context == null) null else PreferenceManager.getDefaultSharedPreferences(context)
        while ((input.read(data).also { count = it }) != -1) {
            total += count
            output.write(data, 0, count)
            // Without a content length (-1) the progress stays at 0 until the download ends.
            val valuePercent = if (lengthOfFile > 0) (total * 100 / lengthOfFile).toInt() else 0
            // A notification is posted only when the whole percentage rises, which gives at most
            // about a hundred updates. For example, a length of 2,000,000 and a total of 500,000
            // give 25. The preference is still written after every chunk.
            if (valuePercent > percentageSent) {
                notificationManager.notify(
                    getNotificationId(appInfo),
                    notificationBuilder
                        .apply { setSubText("$valuePercent%") }
                        .apply { setProgress(100, valuePercent, false) }
                        .build()
                )
                percentageSent = valuePercent
            }
            sharedPreferences?.edit()?.putInt(appInfo.name + "preferences_download_percentage", valuePercent)?.apply()
        }

        // Flushing output
        output.flush()

        // Closing streams
        output.close()
        input.close()
        connection.disconnect()

        // Success needs the written file size to equal the reported content length, so an expected
        // 4096 with 4000 bytes written counts as a failure. An unknown length of -1 counts as
        // success.
        isDownloadSuccessful = (lengthOfFile < 0 || apkFile.length() == lengthOfFile.toLong())
    }.onFailure {
        // Any exception from opening the URL through writing the file lands here. Because
        // isDownloadSuccessful stays false, the failure branch below also runs.
        LogUtils.error("MainRepository", "[Download Error]: $it")
        setPendingDownloading(appInfo, false)
        updateStatus(appInfo, DownloadStatus.ERROR_DOWNLOADING)
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS"))
    }

    val notificationTextContent: String
    val notificationSubTextContent: String

    if (!isDownloadSuccessful) {
        LogUtils.error("MainRepository", "Download failed")
        updateStatus(appInfo, DownloadStatus.ERROR_DOWNLOADING)
        setPendingDownloading(appInfo, false)
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_DOWNLOAD_FAILED"))
        // Still update the notification, but with an error
        notificationTextContent = "Download $appName failed"
        notificationSubTextContent = "Please try again"
    } else {
        LogUtils.info("MainRepository", "Download successful")
        updateStatus(appInfo, DownloadStatus.DOWNLOADED)
        setPendingDownloading(appInfo, false)

        notificationTextContent = "$appName Downloaded"
        notificationSubTextContent = "Done"
    }

    val notificationIcon = if (isDownloadSuccessful) {
        android.R.drawable.stat_sys_download_done
    } else {
        android.R.drawable.stat_notify_error
    }

    // This broadcast goes out on both outcomes so that lists of downloads refresh.
    LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS"))

    // The reused builder keeps its last progress bar. Only the texts, icon and flags change, and
    // clearing the ongoing flag lets the user dismiss the notification.
    notificationManager.notify(
        getNotificationId(appInfo),
        notificationBuilder
            .apply { setSubText(notificationSubTextContent) }
            .apply { setSmallIcon(notificationIcon) }
            .apply { setOngoing(false) }
            .apply { setOnlyAlertOnce(true) }
            .apply { setContentText(notificationTextContent) }
            .build()
    )
}
