package com.motorola.mdmclient.apps.download.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.MainRepository
import repository.download

class DownloadAppsViewModel(private val application: Application, val repository: MainRepository) : ViewModel() {

    /**
     * The stored apps that await download or install, observed by DownloadAppsFragment.
     */
    val apps = MutableLiveData<List<AppStatus>>()

    fun loadApps() {
        // Reading the lazy property here creates the repository on the caller's thread before the
        // coroutine starts.
        val appsRepository = this.appsRepository

        CoroutineScope(Dispatchers.IO).launch {
            loadAllApps(appsRepository)

        }
    }

    private suspend fun loadAllApps(appsRepository: MainRepository) {
        apps.postValue(appsRepository.appDao.getByStatusRange(DOWNLOAD_TAB_STATUSES))
    }

    fun updateStatus(appStatus: AppStatus, downloadStatus: DownloadStatus) {
        // These scopes are not tied to the ViewModel, so the work keeps running after it is
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {
            repository.updateAppStatus(appStatus, downloadStatus)
        }
    }
    fun download(appStatus: AppStatus, context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            appsRepository.download(appStatus, context)
        }
    }

    /**
     * Opens the installer for every given app, as the download tab's install button does for all
     * apps that are ready.
     */
    fun install(apps: List<AppStatus>, context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            repository.install(apps, context)
        }
    }

    val appsRepository by lazy { MainRepository(application) }

    companion object {
        /**
         * From DOWNLOAD_REQUESTED up to INSTALLING: the statuses of apps still to be downloaded or
         * installed. Installed and removed apps belong to the installed-apps tab.
         */
        val DOWNLOAD_TAB_STATUSES: IntRange = DownloadStatus.DOWNLOAD_REQUESTED.spanTo(DownloadStatus.INSTALLING)
    }
}
