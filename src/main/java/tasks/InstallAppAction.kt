package tasks

import android.content.Context
import app.download.status.AppStatus
import com.motorola.mdmclient.apps.download.viewmodel.DownloadAppsViewModel
import kotlinx.coroutines.CoroutineScope
import repository.installCoroutine

/**
 * Coroutine body of a download row's install button: installs the downloaded APK through a
 * package-installer session (installCoroutine with isInstall false).
 */
class InstallAppAction(
    private val viewModel: DownloadAppsViewModel,
    private val app: AppStatus,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        installCoroutine(viewModel.repository, app, false, context)
    }
}
