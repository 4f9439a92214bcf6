/*
 * Robolectric tests of the apps screen's download tab, run against the backend that start() opens
 * and points the debug.mdm_base_url property at. Each test stores AppStatus rows in a fresh
 * repository, starts AppsActivity or binds AppAdapter directly, drives it with clicks and local
 * broadcasts, then checks the bound row texts, the stored status and the files, notifications or
 * activities left behind. waitFor idles the main looper between checks, so coroutine work and
 * posted LiveData reach the views. Install results are fed back by resending the last EchoReceiver
 * broadcast with an EXTRA_STATUS added.
 */
package app.download.ui

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInstaller
import android.provider.Settings
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.download.status.DownloadStatus
import app.download.status.DownloadStatus.*
import backend.BackendStandIn
import com.motorola.mdmclient.EchoReceiver
import com.motorola.mdmclient.apps.view.AppsActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import repository.MainRepository
import repository.TokenRepository
import repository.await
import repository.download
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadAppsFragmentTest {

    private lateinit var backend: BackendStandIn
    private lateinit var app: Application
    private lateinit var repository: MainRepository
    /**
     * The same zip bytes are stored, served and later compared byte for byte with the downloaded
     * or opened file.
     */
    private val apk = apkBytes()

    @Before
    fun start() {
        backend = BackendStandIn.start()
        // Set before the repository and the screen are built, so whatever they create reads the
        // backend's address.
        ShadowSystemProperties.override("debug.mdm_base_url", backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        // Each test gets its own database, so rows stored by one test never appear in another.
        repository = freshRepository(app)
    }

    /**
     * Stopping here lets the next start() begin with a backend that has no apps, failures or
     * request counts.
     */
    @After
    fun stop() = backend.stop()

    private fun AppsActivity.tab() = downloadAppsFragment.getBinding()

    /**
     * Null until the RecyclerView has laid out that position, which is why every test waits for
     * row(n) != null before it dereferences a row.
     */
    private fun AppsActivity.row(position: Int) =
        (tab().recyclerView.findViewHolderForAdapterPosition(position) as AppAdapter.AppViewHolder?)?.binding

    /**
     * Counts the adapter's items, which can be ahead of the laid-out views; tests check rows() and
     * row() together.
     */
    private fun AppsActivity.rows() = tab().recyclerView.adapter!!.itemCount

    /**
     * Awaits requestToken's LiveData; true means a token is stored. Only the tests that download
     * call it.
     */
    private fun login() = assertEquals(true, TokenRepository(app).requestToken().await())

    private fun broadcast(action: String) = LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action))

    @Test
    fun listsTheAppsAwaitingDownloadOrInstallAndReloadsOnBothUpdates() {
        val activity = startAppsScreen()
        waitFor { activity.tab().groupEmpty.visibility == View.VISIBLE }

        repository.store(
            appStatus("a.one", DOWNLOAD_REQUESTED, 3L * 1024 * 1024 + 5),
            appStatus("a.installed", INSTALLED),
            appStatus("a.removed", REMOVED)
        )
        broadcast("android.intent.action.ACTION_UPDATE_APPS")
        waitFor { activity.rows() == 1 && activity.row(0) != null }
        val row = activity.row(0)!!
        assertEquals("App a.one", row.textViewName.text.toString())
        // 3 × 1024 × 1024 + 5 = 3,145,733 bytes shows as "3 MB": the 5 extra bytes are dropped.
        assertEquals("Ready to download (3 MB)", row.textViewDescription.text.toString())
        assertEquals("Download", row.buttonAction.text.toString())
        assertEquals(View.GONE, activity.tab().groupEmpty.visibility)
        // With a single row the divider is hidden; once a second row follows, the first row's
        // divider shows.
        assertEquals(View.GONE, row.viewDivider.visibility)

        repository.store(appStatus("a.two", INSTALLING))
        // The second reload action also picks up newly stored rows, and an INSTALLING row shows no
        // button.
        broadcast("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS")
        waitFor { activity.rows() == 2 && activity.row(1) != null }
        assertEquals(View.VISIBLE, activity.row(0)!!.viewDivider.visibility)
        assertEquals(View.GONE, activity.row(1)!!.buttonAction.visibility)
    }

    @Test
    fun statusTextsAndButtonsFollowAdapterOrderOfChecks() {
        val fragment = startAppsScreen().downloadAppsFragment
        // Binding a one-item adapter by hand checks each status alone, with no layout or reload in
        // between.
        val adapter = AppAdapter(fragment, fragment.getViewModel())
        // text, then button label or null when the button is hidden
        fun bound(status: DownloadStatus, size: Long = 0L): Pair<String, String?> {
            adapter.apps = arrayListOf(appStatus("b.$status", status, size))
            val holder = adapter.onCreateViewHolder(fragment.getBinding().recyclerView, 0) as AppAdapter.AppViewHolder
            adapter.onBindViewHolder(holder, 0)
            val button = holder.binding.buttonAction
            return holder.binding.textViewDescription.text.toString() to
                    button.text.toString().takeIf { button.visibility == View.VISIBLE }
        }
        assertEquals("Ready to download" to "Download", bound(DOWNLOAD_REQUESTED))
        // 2048 bytes show as "2 KB"; the same size is not shown once the download has failed.
        assertEquals("Ready to download (2 KB)" to "Download", bound(DOWNLOAD_REQUESTED, 2048))
        assertEquals("Download failed" to "Retry", bound(ERROR_DOWNLOADING, 2048))
        assertEquals("Downloading…" to null, bound(DOWNLOADING))
        for (ready in listOf(DOWNLOADED, INSTALL_REQUESTED, NO_PERMISSION_TO_INSTALL, INSTALL_PARSE_FAILED_NOT_APK, ERROR_INSTALLING)) {
            assertEquals("Ready to install" to "Install", bound(ready))
        }
        // 1024 × 1024 + 1 bytes shows as "1 MB".
        assertEquals("Ready to install (1 MB)" to "Install", bound(DOWNLOADED, 1024 * 1024 + 1))
        // Below INSTALLED and none of the above: installing, without a button.
        assertEquals("Installing…" to null, bound(COULD_NOT_OPEN_DOWNLOADED_APK))
        assertEquals("Installing…" to null, bound(INSTALLING))
        // Every status from INSTALLED up reads Installed and hides the button.
        for (done in listOf(INSTALLED, REMOVE_REQUESTED, ERROR_REMOVING, REMOVING, REMOVED)) {
            assertEquals("Installed" to null, bound(done))
        }
    }

    @Test
    fun downloadFetchesTheLinkAndTheApkWithProgressThenOffersInstall() {
        login()
        backend.addPrivateApp("app-1", apk)
        // Without this grant the click opens a settings screen instead of downloading, as the
        // grant test below shows.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val stored = appStatus("c.one", DOWNLOAD_REQUESTED, apk.size.toLong(), urlId = "app-1")
        repository.store(stored)
        val activity = startAppsScreen()
        waitFor { activity.row(0) != null }

        activity.row(0)!!.buttonAction.performClick()
        // The text changes at the click itself, before any download work has run.
        assertEquals("Downloading…", activity.row(0)!!.textViewDescription.text.toString())
        waitFor { repository.statusOf("c.one") == DOWNLOADED && activity.row(0)?.buttonAction?.text.toString() == "Install" }
        assertArrayEquals(apk, File(repository.getApkPath(stored)).readBytes())
        // One notification is posted for the download; its sub text ends as Done.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Done", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString())
        // The progress the download showed last: the whole file.
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS))
    }

    @Test
    fun aFileServedWithoutItsLengthEndsDownloaded() {
        login()
        backend.addPrivateApp("app-2", apk)
        // The file is served without Content-Length; the download still ends DOWNLOADED with the
        // full bytes.
        backend.serveWithoutLength("app-2")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val stored = appStatus("c.two", DOWNLOAD_REQUESTED, urlId = "app-2")
        repository.store(stored)
        // Calls the repository's download directly, without any screen.
        runBlocking { repository.download(stored, app) }
        assertEquals(DOWNLOADED, repository.statusOf("c.two"))
        assertArrayEquals(apk, File(repository.getApkPath(stored)).readBytes())
    }

    @Test
    fun aFailedLinkOrAShortFileEndsInErrorAndRetryDownloadsAgain() {
        login()
        backend.addPrivateApp("app-1", apk)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        repository.store(appStatus("d.one", DOWNLOAD_REQUESTED, urlId = "app-1"))
        val activity = startAppsScreen()
        waitFor { activity.row(0) != null }
        fun retryShown() = repository.statusOf("d.one") == ERROR_DOWNLOADING &&
                activity.row(0)?.buttonAction?.let { it.isShown && it.text.toString() == "Retry" } == true

        // The link call fails on every retry: no link.
        backend.failNext("moto-apps-install/private-apps/app-1/links", 4)
        activity.row(0)!!.buttonAction.performClick()
        waitFor { retryShown() }

        // The download opens the link twice (length, then content); both are cut short.
        backend.failNext("/files/app-1.apk", 2)
        activity.row(0)!!.buttonAction.performClick()
        // The request count proves both opens of the file were made before Retry returned.
        waitFor { backend.requestCount("/files/app-1.apk") == 2 && retryShown() }

        // No failures remain queued, so this third click downloads the file.
        activity.row(0)!!.buttonAction.performClick()
        waitFor { repository.statusOf("d.one") == DOWNLOADED }
    }

    @Test
    fun withoutTheInstallGrantDownloadOpensThatSettingInstead() {
        login()
        backend.addPrivateApp("app-1", apk)
        repository.store(appStatus("f.one", DOWNLOAD_REQUESTED, urlId = "app-1"))
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val activity = startAppsScreen()
        waitFor { activity.row(0) != null }

        activity.row(0)!!.buttonAction.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val setting = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.action)
        // The setting opens for the app's own package, and the stored status stays unchanged.
        assertEquals("package:com.motorola.mdmclient.rel", setting.dataString)
        assertEquals(DOWNLOAD_REQUESTED, repository.statusOf("f.one"))
    }

    /**
     * Broadcasts addressed to EchoReceiver, in the order sent; the last belongs to the latest
     * session.
     */
    private fun echoes() = shadowOf(app).broadcastIntents.filter { it.component?.className == EchoReceiver::class.java.name }

    /** Sends the installer's result for the committed session, as the session's status intent. */
    private fun installerResult(status: Int) =
        app.sendBroadcast(Intent(echoes().last()).putExtra(PackageInstaller.EXTRA_STATUS, status))

    /** Clicks the row's Install and waits until the package-installer session is committed. */
    private fun installThroughSession(pkg: String): Pair<AppsActivity, Int> {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val stored = appStatus(pkg, DOWNLOADED, apk.size.toLong())
        repository.store(stored)
        repository.placeApk(stored, apk)
        val activity = startAppsScreen()
        waitFor { activity.row(0) != null }
        activity.row(0)!!.buttonAction.performClick()
        // The button hides at the click, before the session is committed.
        assertEquals(View.GONE, activity.row(0)!!.buttonAction.visibility)
        // Robolectric's session reports its commit at once, without a status: that is the echo.
        waitFor { echoes().isNotEmpty() }
        assertEquals(INSTALLING, repository.statusOf(pkg))
        // The session id stored on the row is returned so a test can make that session fail.
        return activity to runBlocking { repository.appDao.getByPackageName(pkg)!!.sessionId!! }
    }

    @Test
    fun installCommitsAPackageInstallerSessionAndTheRelayedResultEndsInstalled() {
        installThroughSession("e.one")
        // The installer puts the package on the device and reports success.
        installOnDevice(app, "e.one")
        installerResult(PackageInstaller.STATUS_SUCCESS)
        waitFor { repository.statusOf("e.one") == INSTALLED }
    }

    @Test
    fun aFailedSessionMarksTheAppErrorInstallingAndOffersInstallAgain() {
        val (activity, session) = installThroughSession("e.two")
        // A failed session sets ERROR_INSTALLING and brings the Install button back.
        shadowOf(app.packageManager.packageInstaller).setSessionFails(session)
        waitFor { repository.statusOf("e.two") == ERROR_INSTALLING && activity.row(0)?.buttonAction?.isShown == true }
        assertEquals("Install", activity.row(0)!!.buttonAction.text.toString())
    }

    @Test
    fun installAllOpensTheInstallerForEveryReadyAppAndFailsThoseLeftInstalling() {
        val ready = listOf(appStatus("g.one", DOWNLOADED), appStatus("g.two", ERROR_INSTALLING))
        // g.stuck gets no APK and stays INSTALLING; only the two ready apps get files placed.
        repository.store(*ready.toTypedArray(), appStatus("g.stuck", INSTALLING))
        ready.forEach { repository.placeApk(it, apk) }
        val activity = startAppsScreen()
        waitFor { activity.rows() == 3 && activity.tab().buttonInstall.visibility == View.VISIBLE }

        activity.tab().buttonInstall.performClick()
        // Install all hides its button at the click.
        assertEquals(View.GONE, activity.tab().buttonInstall.visibility)
        val opened = mutableListOf<Intent>()
        // Each started activity is collected until two are seen, one per ready app; g.stuck opens
        // none.
        waitFor { shadowOf(app).nextStartedActivity?.let { opened += it }; opened.size == 2 }
        for (intent in opened) {
            // What the package installer needs: a view intent it may read, typed as an APK.
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("application/vnd.android.package-archive", intent.resolveType(app))
            assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            // The content URI must open through the app's resolver and yield the exact APK bytes.
            assertArrayEquals(apk, app.contentResolver.openInputStream(intent.data!!)!!.use { it.readBytes() })
        }
        installOnDevice(app, "g.one")
        installOnDevice(app, "g.two")

        // The next update marks the app still installing without progress as failed.
        broadcast("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS")
        waitFor { repository.statusOf("g.stuck") == ERROR_INSTALLING }
        // After the update the two apps placed on the device end INSTALLED.
        waitFor { ready.all { repository.statusOf(it.packageName!!) == INSTALLED } }
    }

    @Test
    fun refreshAndEveryRowBindMarkTheAppsFoundInstalled() {
        repository.store(appStatus("h.one", DOWNLOAD_REQUESTED), appStatus("h.two", DOWNLOADED))
        val activity = startAppsScreen()
        waitFor { activity.rows() == 2 && activity.row(1) != null }

        installOnDevice(app, "h.one")
        activity.tab().buttonRefresh.performClick()
        // The refresh marks h.one installed, and it leaves the tab, dropping it to one row.
        waitFor { repository.statusOf("h.one") == INSTALLED && activity.rows() == 1 }

        // A reload binds the row again, and the bind finds its app installed.
        installOnDevice(app, "h.two")
        broadcast("android.intent.action.ACTION_UPDATE_DOWNLOAD_APPS")
        // The reload rebinds h.two's row; that bind marks it installed and the tab empties.
        waitFor { repository.statusOf("h.two") == INSTALLED && activity.rows() == 0 }
    }
}
