package app.download.ui

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.core.content.FileProvider
import app.download.status.AppAction
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import com.motorola.mdmclient.MainDatabase
import com.motorola.mdmclient.apps.view.AppsActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import repository.MainRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Idles the main looper until [done] holds; fails after [seconds]. */
fun waitFor(seconds: Int = 20, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A small zip laid out like an APK (a manifest and a dex entry). */
fun apkBytes(): ByteArray = ByteArrayOutputStream().also { bytes ->
    ZipOutputStream(bytes).use { zip ->
        for (name in listOf("AndroidManifest.xml", "classes.dex")) {
            zip.putNextEntry(ZipEntry(name))
            zip.write(ByteArray(700) { it.toByte() })
            zip.closeEntry()
        }
    }
}.toByteArray()

fun appStatus(pkg: String, status: DownloadStatus, size: Long = 0L, urlId: String? = null) = AppStatus(
    null, urlId, pkg, "App $pkg", size, false, AppAction.DOWNLOAD, null, status, null, 0L, false, "1.0", null
)

/**
 * A repository on a fresh database. The static database and FileProvider's static path cache
 * belong to the directories of the previous test's application, so both are dropped.
 */
fun freshRepository(app: Application): MainRepository {
    MainDatabase.instance = null
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    return MainRepository(app)
}

/** Stores the apps and gives each its row id, as the screens read them back. */
fun MainRepository.store(vararg apps: AppStatus) = runBlocking {
    appDao.insertAll(apps.toList()).forEachIndexed { i, id -> apps[i].id = id }
}

fun MainRepository.statusOf(pkg: String) = runBlocking { appDao.getByPackageName(pkg)!!.status }

/** Puts the downloaded APK where the repository looks for it. */
fun MainRepository.placeApk(app: AppStatus, bytes: ByteArray) = File(getApkPath(app)).run {
    parentFile!!.mkdirs()
    writeBytes(bytes)
}

/** What the package installer leaves behind: the package, with its version name, on the device. */
fun installOnDevice(app: Application, pkg: String, versionName: String = "1.0") =
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        this.versionName = versionName
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })

fun startAppsScreen(): AppsActivity = Robolectric.buildActivity(AppsActivity::class.java).setup().get()
