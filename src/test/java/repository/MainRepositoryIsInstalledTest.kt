/*
 * Checks MainRepository.isInstalled with one package installed under Robolectric. An app status
 * counts as installed only when both its package name and its version name match the package on
 * the device.
 */
package repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.download.status.DownloadStatus
import app.download.ui.appStatus
import app.download.ui.freshRepository
import app.download.ui.installOnDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainRepositoryIsInstalledTest {

    @Test
    fun onlyAPackageOnTheDeviceWithTheSameVersionNameIsInstalled() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = freshRepository(app)
        installOnDevice(app, "v.one", "2.0")
        // Builds a DOWNLOADED status with the given package and version, then asks the repository
        // whether it is installed.
        fun installed(pkg: String?, version: String) =
            repository.isInstalled(appStatus("", DownloadStatus.DOWNLOADED).apply { packageName = pkg; this.version = version })

        // Only the matching pair is true; another version, another package or no package at all
        // each give false.
        assertEquals(
            listOf(true, false, false, false),
            listOf(installed("v.one", "2.0"), installed("v.one", "1.0"), installed("v.other", "2.0"), installed(null, "2.0"))
        )
    }
}
