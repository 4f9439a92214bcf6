package tasks

import app.download.status.AppStatus
import app.download.status.DownloadStatus
import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body queued for each bound download row: an app that is found installed is marked
 * INSTALLED (MainRepository.updateInstalled, which reloads the lists).
 */
class RefreshStatusAction(
    private val viewModel: DownloadAppsViewModel,
    private val app: AppStatus
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.repository
        // Only a change is written, so the reload it causes does not start another update.
        if (app.status != DownloadStatus.INSTALLED && repository.isInstalled(app)) {
            repository.updateInstalled(app)
        }
    }
}
