package com.motorola.mdmclient.apps.download.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import apps.AppsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.MainRepository

class DownloadAppsViewModel(private val application: Application, private val repository: MainRepository) : ViewModel() {

    fun loadApps() {
        // Reading the lazy property here creates the repository on the caller's thread before the
        // coroutine starts.
        val appsRepository = this.appsRepository

        CoroutineScope(Dispatchers.IO).launch {
            loadAllApps(appsRepository)

        }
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
            appsRepository.downloadApp(appStatus, context)
        }
    }

    val appsRepository by lazy { AppsRepository(application) }
}
