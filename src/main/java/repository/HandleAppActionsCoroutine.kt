package repository

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.download.status.AppAction
import com.motorola.mdmclient.LogUtils
import com.motorola.mdmclient.pushnotification.model.AppActionResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pa.l0_2

suspend fun MainRepository.handleAppActions(appList: List<AppActionResponse>) {
    val appStatusList = appList.map { appInfo ->
        LogUtils.debug("MainRepository", "Parsing $appInfo")
        val legibleApp = kotlin.runCatching { (cache.value as d8.h_2).f(appInfo) }.getOrNull()
            ?: "${appInfo.packageName} ${appInfo.name} (${appInfo.version})"
        LogUtils.debug("MainRepository", "Parsing $legibleApp")

        if (appInfo.action == AppAction.REMOVE.toString()) {
            appInfo.packageName?.let {
                CoroutineScope(l0_2.b).launch(block = NotifyRemovalJob(it, this, null))
            }
        }
        val downloadUrl = appInfo.urlId?.let { fetchDownloadUrl(it) }
        appInfo.getStatus(downloadUrl)
    }

    appDao.insertAll(appStatusList)
    LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.ACTION_UPDATE_APPS"))
    LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("android.intent.action.FINISH_LOGIN_PROCESS"))
}
