/*
 * Installs a downloaded APK for an AppStatus record and records each outcome through
 * MainRepository.updateStatus. installCoroutine gets a content URI for the stored file, checks the
 * unknown-sources permission and whether the app is already installed. It then either hands the
 * URI to openInstallerAndWait or streams the file into a PackageInstaller session on the IO
 * dispatcher. The session path saves the session id on the record, registers an
 * InstallSessionCallback on the main thread, and commits with a broadcast PendingIntent whose
 * result sessionStatus handles.
 */
package repository

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.motorola.mdmclient.EchoReceiver
import com.motorola.mdmclient.EchoListenerReceiver
import com.motorola.mdmclient.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import java.io.File

suspend fun installCoroutine(
    mainRepository: MainRepository,
    downloadingApp: AppStatus,
    isInstall: Boolean,
    context: Context
) {
    // getUriForFile throws when the path is outside the provider's configured roots; runCatching
    // turns that into null, so the failure becomes COULD_NOT_OPEN_DOWNLOADED_APK instead of an
    // exception.
    val uri = runCatching {
        FileProvider.getUriForFile(
            mainRepository.application,
            "com.motorola.mdmclient.rel.file.provider",
            File(mainRepository.getApkPath(downloadingApp))
        )
    }.getOrNull()
    if (uri == null) {
        LogUtils.error(
            "MainRepository",
            "Could not open ${mainRepository.getApkPath(downloadingApp)}"
        )
        mainRepository.updateStatus(downloadingApp, DownloadStatus.COULD_NOT_OPEN_DOWNLOADED_APK)
        return
    }

    // Without the permission the settings screen for this package is opened and the call returns;
    // nothing retries here, so the install must be started again after the user grants it.
    if(!mainRepository.application.packageManager.canRequestPackageInstalls()) {
        mainRepository.updateStatus(downloadingApp, DownloadStatus.NO_PERMISSION_TO_INSTALL)
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            "package:com.motorola.mdmclient.rel".toUri()
        )
        // NEW_TASK is needed because startActivity is called on the application context, not on an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mainRepository.application.startActivity(intent)
        return
    }

    // An app that is already installed skips the installer; listeners are only told to refresh.
    if(mainRepository.isInstalled(downloadingApp)) {
        mainRepository.updateStatus(downloadingApp, DownloadStatus.INSTALLED)
        sendUpdateAppsBroadcast(mainRepository.application)
        return
    }

    mainRepository.updateStatus(downloadingApp, DownloadStatus.INSTALLING)
    sendUpdateAppsBroadcast(mainRepository.application)
    // The session path runs on Dispatchers.IO because it copies the whole file with blocking
    // streams.
    if (isInstall) {
        mainRepository.openInstallerAndWait(downloadingApp, uri, context)
    } else {
        withContext(Dispatchers.IO) {
            installApkPackageManagerSession(downloadingApp, mainRepository, uri, context)
        }
    }
}

private fun sendUpdateAppsBroadcast(context: Context) {
    LocalBroadcastManager.getInstance(context)
        .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))
}

private fun sendUpdateDownloadAppsBroadcast(context: Context) {
    LocalBroadcastManager.getInstance(context)
        .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS"))
}

private suspend fun installApkPackageManagerSession(
    downloadingApp: AppStatus,
    mainRepository: MainRepository,
    uri: Uri,
    context: Context
) {
    val packageInstaller = mainRepository.application.packageManager.packageInstaller
    val resolver = mainRepository.application.contentResolver
    LogUtils.info(
        "MainRepository", "Started installing " +
                "${downloadingApp.name} (${downloadingApp.version})"
    )

    // Assigned only once a session has been created; a creation failure marks the app
    // ERROR_INSTALLING and returns.
    var sessionId: Int

    //open uri length
    val length = try {
        // Size comes from OpenableColumns.SIZE. A missing row, a null column, or a null cursor
        // (whose NullPointerException from !! is caught below) all give 0, and that 0 is passed to
        // openWrite.
        resolver.query(
            uri, arrayOf(OpenableColumns.SIZE),
            null, null, null
        ).use { cursor ->
            if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                cursor.getLong(0)
            } else {
                0L
            }
        }
    } catch (e: Exception) {
        Log.w("DocumentFile", "Failed query: $e")
        0L
    }

    val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
    val sessionOrError: Result<Int> = runCatching {
        packageInstaller.createSession(params)
    }

    // On failure the status becomes ERROR_INSTALLING and the record keeps whatever sessionId it
    // had.
    sessionId = sessionOrError.getOrElse {
        LogUtils.error(
            "MainRepository", "Failed to create a session in mode " +
                    "full install: $it"
        )
        mainRepository.updateStatus(downloadingApp, DownloadStatus.ERROR_INSTALLING)
        return
    }

    // The id is saved to the database before any bytes are written, so a record in progress
    // already carries its session id.
    downloadingApp.sessionId = sessionId
    mainRepository.appDao.update(downloadingApp)

    LogUtils.info("MainRepository", "Created package installer session with id: $sessionId")
    val session: PackageInstaller.Session = runCatching {
        packageInstaller.openSession(sessionId)
    }.getOrElse {
        LogUtils.error(
            "MainRepository", "Failed to open created $sessionId" +
                    " session: $it"
        )
        mainRepository.updateStatus(downloadingApp, DownloadStatus.ERROR_INSTALLING)
        return
    }


    // use closes the session handle once commit has been called.
    session.use { s ->
        val outputStream = runCatching {
            s.openWrite(mainRepository.getApkFileName(downloadingApp), 0, length)
        }.getOrElse {
            LogUtils.error(
                "MainRepository", "Failed to open ${downloadingApp.name} " +
                        "(${downloadingApp.version}) write session stream inside current session: $it"
            )
            null
        }

        // If openWrite failed the copy and fsync are skipped; a null input stream skips only the
        // copy, and fsync still runs.
        outputStream?.use { sessionStream ->
            runCatching {
                resolver.openInputStream(uri)
            }.getOrElse {
                LogUtils.error(
                    "MainRepository", "Failed opening input stream for " +
                            "${downloadingApp.name} (${downloadingApp.version}): $it"
                )
                null
            }?.use { inputStream ->
                inputStream.copyTo(sessionStream)
            }
            // fsync flushes the written bytes to storage before commit; a failure here is only
            // logged.
            runCatching { s.fsync(sessionStream) }.getOrElse {
                LogUtils.error(
                    "MainRepository", "Failed to fsync session with current" +
                            " sessionStream: $it"
                )
            }
        }

        // On API 31 and later the PendingIntent must be mutable so the installer can add its
        // status extras to the broadcast.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_MUTABLE
        }


        // The one-argument registerSessionCallback binds to the calling thread's Looper, which the
        // main thread has and IO threads lack.
        withContext(Dispatchers.Main) {
            // This reads back the id assigned just above, so the null branch is not taken on this
            // path.
            val sessionIdToRegister = downloadingApp.sessionId
            if (sessionIdToRegister != null) {
                packageInstaller.registerSessionCallback(
                    InstallSessionCallback(sessionIdToRegister, mainRepository, downloadingApp)
                )
            }
        }

        // commit returns at once; the result later arrives as a broadcast, and the lambda given to
        // createEchoIntent passes that intent to sessionStatus.
        s.commit(
            PendingIntent.getBroadcast(
                mainRepository.application, 3439, EchoListenerReceiver.createEchoIntent(
                    mainRepository.application
                ) { _, intent ->
                    sessionStatus(context, intent, downloadingApp, mainRepository)
                },
                flags
            ).intentSender
        )

    }
}

/**
 * Turns a session result intent into status updates. A missing EXTRA_STATUS reads as -1 and falls
 * into the logging branch. Only STATUS_FAILURE_INVALID changes the stored status here; success and
 * other codes are just logged. It always returns true.
 */
private suspend fun sessionStatus(
    context: Context?,
    intent: Intent,
    downloadingApp: AppStatus,
    mainRepository: MainRepository
): Boolean {
    val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1)
    val confirmationIntent = intent.getParcelableExtra<Intent>(
        Intent.EXTRA_INTENT
    )
    val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
    if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
        when (status) {
            PackageInstaller.STATUS_FAILURE_INVALID -> {
                mainRepository.updateStatus(
                    downloadingApp,
                    DownloadStatus.INSTALL_PARSE_FAILED_NOT_APK
                )
                sendUpdateDownloadAppsBroadcast(mainRepository.application)
            }
            PackageInstaller.STATUS_SUCCESS -> {
                LogUtils.info(
                    "MainRepository",
                    "App installed: ${downloadingApp.name} (${downloadingApp.version})"
                )
            }
            else -> {
                LogUtils.info(
                    "MainRepository", "Status $status installing " +
                            "${downloadingApp.name} (${downloadingApp.version}): $message"
                )
            }
        }
    } else {
        // For pending user action the installer's confirmation screen is launched; a null context
        // skips it, and only the log entry remains.
        context?.startActivity(confirmationIntent)
        // The confirmation intent is serialised with gson so it can be logged.
        val extra = mainRepository.gson.value.toJson(
            confirmationIntent
        )
        LogUtils.info(
            "MainRepository", "App ${downloadingApp.name} " +
                    "(${downloadingApp.version}) not installed, asking for user action: $extra"
        )
    }
    // This runs for every status, including a pending user action.
    mainRepository.updateInstalledDelayed(downloadingApp)
    return true
}
