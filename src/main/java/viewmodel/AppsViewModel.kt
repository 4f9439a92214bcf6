package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import repository.MainRepository

/**
 * View model of the installed-apps tab (AppListFragment). LoadAppsBlock fills [apps] and
 * RemoveAppAction removes one of them.
 */
class AppsViewModel(application: Application) : AndroidViewModel(application) {

    val repository by lazy { MainRepository(application) }

    /**
     * The stored apps from INSTALLED up to REMOVING, observed by AppListFragment.
     */
    @JvmField
    val apps = MutableLiveData<List<AppStatus>>()

    companion object {
        /**
         * Installed apps and the ones being removed; a removed app leaves the list.
         */
        val INSTALLED_TAB_STATUSES: IntRange = DownloadStatus.INSTALLED.spanTo(DownloadStatus.REMOVING)
    }
}
