package removal

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import com.motorola.mdmclient.EchoListenerReceiver
import com.motorola.mdmclient.LogUtils
import kotlinx.coroutines.CoroutineScope
import repository.MainRepository
import viewmodel.AppsViewModel

private const val TAG = "RemoveAppAction"

/**
 * Coroutine body of the installed-apps tab's remove button. It marks the app REMOVING and asks the
 * package installer to uninstall it; the installer's result arrives through EchoReceiver and ends
 * the app REMOVED (MainRepository.remove) or ERROR_REMOVING.
 */
class RemoveAppAction(private val viewModel: AppsViewModel, private val app: AppStatus) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        val application = viewModel.getApplication<Application>()
        repository.updateStatus(app, DownloadStatus.REMOVING)

        val packageName = app.packageName
        // A package that is no longer on the device needs no uninstall, so it is only marked removed.
        val isOnDevice = packageName != null &&
                runCatching { application.packageManager.getPackageInfo(packageName, 0) }.isSuccess
        if (packageName == null || !isOnDevice) {
            repository.remove(app)
            return
        }

        LogUtils.info(TAG, "Removing ${app.name} ($packageName)")
        val statusIntent = EchoListenerReceiver.createEchoIntent(application) { context, intent ->
            removalStatus(context, intent, repository)
        }
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // Android 12 and later require an explicit mutability flag; mutable lets the installer add
        // the result extras to this intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_MUTABLE
        }
        // The per-app request code keeps the pending intents of concurrent removals apart.
        application.packageManager.packageInstaller.uninstall(
            packageName,
            PendingIntent.getBroadcast(application, repository.getNotificationId(app), statusIntent, flags).intentSender
        )
    }

    /**
     * Handles one status of the uninstall. Returns false while the user still has to confirm, so
     * EchoReceiver keeps listening for the final status.
     */
    private suspend fun removalStatus(context: Context, intent: Intent, repository: MainRepository): Boolean {
        when (val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                @Suppress("DEPRECATION")
                val confirmation = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                confirmation?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                return false
            }
            PackageInstaller.STATUS_SUCCESS -> {
                LogUtils.info(TAG, "App removed: ${app.name}")
                repository.remove(app)
            }
            else -> {
                LogUtils.error(
                    TAG,
                    "Status $status removing ${app.name}: ${intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)}"
                )
                repository.updateStatus(app, DownloadStatus.ERROR_REMOVING)
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_SHOW_APPS"))
            }
        }
        return true
    }
}
