package repository

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.download.status.DownloadStatus
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of the download tab's refresh: apps of the tab that are found installed are marked
 * INSTALLED, then both app lists reload.
 */
class RefreshAppsAction(
    private val repository: MainRepository,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LogUtils.debug("RefreshAppsAction", "Refreshing the apps to download")
        repository.appDao.getByStatusRange(DownloadAppsViewModel.DOWNLOAD_TAB_STATUSES)
            .filter { repository.isInstalled(it) }
            .forEach { repository.updateStatus(it, DownloadStatus.INSTALLED) }
        // Both tabs reload on this action.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))
    }
}
