/*
 * Turns a list of app action responses into app statuses, stores them in one insert and broadcasts
 * that apps changed and that login processing is finished. For REMOVE actions it also starts a
 * separate removal job that the rest of the work does not wait for.
 */
package repository

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.download.status.AppAction
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.pushnotification.model.AppActionResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun MainRepository.handleAppActions(appList: List<AppActionResponse>) {
    val appStatusList = appList.map { appInfo ->
        LogUtils.debug("MainRepository", "Parsing $appInfo")
        // The app is logged as JSON when serialization succeeds; otherwise a plain text fallback
        // built from package, name and version is logged.
        val legibleApp = kotlin.runCatching { gson.value.toJson(appInfo) }.getOrNull()
            ?: "${appInfo.packageName} ${appInfo.name} (${appInfo.version})"
        LogUtils.debug("MainRepository", "Parsing $legibleApp")

        if (appInfo.action == AppAction.REMOVE.toString()) {
            appInfo.packageName?.let {
                // The job runs in its own scope and is not awaited, so it can finish after the
                // insert below. Its failures do not reach this function.
                CoroutineScope(Dispatchers.IO).launch { NotifyRemovalJob(it, this@handleAppActions)() }
            }
        }
        val downloadUrl = appInfo.urlId?.let { getAppUrl(it) }
        appInfo.getStatus(downloadUrl)
    }

    // The insert happens once, after every response has been mapped. Both broadcasts are sent even
    // for an empty list.
    appDao.insertAll(appStatusList)
    LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))
    LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.FINISH_LOGIN_PROCESS"))
}

/**
 * Starts [handleAppActions] on the IO dispatcher and returns without waiting for it, for callers
 * outside a coroutine such as PushNotificationService. The actions run with the repository's
 * application, so [context] is not used.
 */
fun MainRepository.handleAppActions(
    appList: List<AppActionResponse>,
    @Suppress("UNUSED_PARAMETER") context: Context
) {
    CoroutineScope(Dispatchers.IO).launch { handleAppActions(appList) }
}
