/*
 * Watches PackageInstaller session events and reacts only when the session it was built for
 * finishes without success. In that case it marks the app as failing to install and sends a local
 * broadcast so that download lists refresh. It ignores every other callback.
 */
package repository

import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InstallSessionCallback(
    private val sessionId: Int,
    private val repository: MainRepository,
    private val app: AppStatus
) : PackageInstaller.SessionCallback() {
    override fun onCreated(sessionId: Int) {
    }

    override fun onBadgingChanged(sessionId: Int) {
    }

    override fun onActiveChanged(sessionId: Int, active: Boolean) {
    }

    override fun onProgressChanged(sessionId: Int, progress: Float) {
    }

    override fun onFinished(sessionId: Int, success: Boolean) {
        // The installer calls back for every session, so the id check limits handling to the
        // session passed in at construction. Successful finishes and other sessions' events do
        // nothing.
        if (sessionId == this.sessionId && !success) {
            // The work runs on a Default-dispatcher coroutine rather than the callback thread. The
            // status is written before the broadcast is sent.
            GlobalScope.launch(Dispatchers.Default) {
                repository.updateStatus(app, DownloadStatus.ERROR_INSTALLING)
                LocalBroadcastManager.getInstance(repository.application)
                    .sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS"))
            }
        }
    }
}
