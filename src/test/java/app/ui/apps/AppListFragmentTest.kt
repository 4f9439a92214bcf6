/*
 * Exercises the installed-apps tab of AppsActivity against a MainRepository filled with app
 * statuses. Each test stores statuses with the store helper, opens the activity, switches its
 * pager to the second page and waits for AppListFragment to resume. List changes are pushed with
 * local broadcasts or a pause and resume, and rows are read back through the RecyclerView's view
 * holders. The checks cover which statuses are listed, what each row shows, the open and remove
 * actions, and which buttons each DownloadStatus gets.
 */
package app.ui.apps

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.download.status.DownloadStatus
import app.download.status.DownloadStatus.*
import app.download.ui.appStatus
import app.download.ui.freshRepository
import app.download.ui.installOnDevice
import app.download.ui.statusOf
import app.download.ui.store
import app.download.ui.waitFor
import com.motorola.mdmclient.apps.view.AppsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import repository.MainRepository

@RunWith(RobolectricTestRunner::class)
class AppListFragmentTest {

    private lateinit var app: Application
    private lateinit var repository: MainRepository
    private lateinit var screen: ActivityController<AppsActivity>

    @Before
    fun start() {
        app = ApplicationProvider.getApplicationContext()
        // Obtained anew before every test; the tests write statuses into it and read them back
        // with statusOf.
        repository = freshRepository(app)
    }

    /** Opens the apps screen on its installed-apps tab. */
    private fun openTab(): AppListFragment {
        screen = Robolectric.buildActivity(AppsActivity::class.java).setup()
        // Index 1 selects the second page of the pager, which holds AppListFragment.
        screen.get().binding.viewPager.currentItem = 1
        // Waits for a resumed fragment, since single() below throws when no AppListFragment or
        // more than one is attached.
        waitFor { screen.get().supportFragmentManager.fragments.any { it is AppListFragment && it.isResumed } }
        return screen.get().supportFragmentManager.fragments.filterIsInstance<AppListFragment>().single()
    }

    /**
     * Null while the row at that position is not laid out, so callers wait on it rather than
     * asserting at once.
     */
    private fun AppListFragment.row(position: Int) =
        (getBinding().recyclerView.findViewHolderForAdapterPosition(position) as AppListAdapter.AppViewHolder?)?.binding

    /**
     * Counts adapter items, not laid-out rows, so a matching count alone does not mean row() can
     * be read yet.
     */
    private fun AppListFragment.rows() = getBinding().recyclerView.adapter!!.itemCount

    /**
     * Sent through LocalBroadcastManager, so only receivers registered there in this process see
     * it.
     */
    private fun broadcast(action: String) = LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action))

    @Test
    fun listsInstalledAndRemovingAppsAndReloadsOnResumeAndBothUpdates() {
        val tab = openTab()
        // With nothing stored, the empty-state group is shown.
        waitFor { tab.getBinding().groupEmpty.visibility == View.VISIBLE }

        // Of these three, only the INSTALLED app makes a row; the DOWNLOADED and REMOVED entries
        // are left out.
        repository.store(appStatus("a.one", INSTALLED, 2048), appStatus("a.waiting", DOWNLOADED), appStatus("a.gone", REMOVED))
        broadcast("android.intent.action.ACTION_UPDATE_SHOW_APPS")
        waitFor { tab.rows() == 1 && tab.row(0) != null }
        assertEquals(View.GONE, tab.getBinding().groupEmpty.visibility)

        // A REMOVING app is listed too, after the installed one.
        repository.store(appStatus("a.two", REMOVING, 2048))
        broadcast("android.intent.action.ACTION_UPDATE_APPS")
        waitFor { tab.rows() == 2 && tab.row(1) != null }
        // The first row shows 2048 bytes as 2 KB and keeps its divider; the last row shows
        // Removing… in place of a size and hides its divider.
        assertEquals(listOf("App a.one", "2 KB", View.VISIBLE), tab.row(0)!!.run { listOf(textViewName.text.toString(), textViewDescription.text.toString(), viewDivider.visibility) })
        assertEquals(listOf("App a.two", "Removing…", View.GONE), tab.row(1)!!.run { listOf(textViewName.text.toString(), textViewDescription.text.toString(), viewDivider.visibility) })

        repository.store(appStatus("a.three", ERROR_REMOVING))
        // A pause and resume reloads the list without any broadcast, so the ERROR_REMOVING app
        // makes a third row.
        screen.pause().resume()
        waitFor { tab.rows() == 3 }
    }

    @Test
    fun openLaunchesThePackagesLaunchActivity() {
        val launcher = ComponentName("b.one", "b.one.Main")
        // Registers a launcher activity for b.one so the package manager can resolve its main
        // launch intent.
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        repository.store(appStatus("b.one", INSTALLED))
        val tab = openTab()
        waitFor { tab.row(0) != null }

        tab.row(0)!!.buttonActionOpen.performClick()
        // Open starts exactly that launcher component.
        assertEquals(launcher, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun removeUninstallsThroughThePackageInstallerAndEndsRemoved() {
        // Installs c.one on the shadowed device so there is a package to uninstall.
        installOnDevice(app, "c.one")
        repository.store(appStatus("c.one", REMOVE_REQUESTED))
        val tab = openTab()
        waitFor { tab.row(0) != null }
        val row = tab.row(0)!!

        row.buttonActionDestructive.performClick()
        // Right after the click, the row already reads Removing… and hides its remove button.
        assertEquals("Removing…" to View.GONE, row.textViewDescription.text.toString() to row.buttonActionDestructive.visibility)
        val installer = shadowOf(app.packageManager.packageInstaller)
        // The uninstall is handed to the package installer asynchronously; its status receiver is
        // recorded only once the request is issued.
        waitFor { installer.getLastUninstalledStatusReceiver("c.one") != null }
        // Until the system answers, the stored status is REMOVING.
        assertEquals(REMOVING, repository.statusOf("c.one"))

        // The system removes the package and reports success to the status receiver it was given.
        shadowOf(app.packageManager).deletePackage("c.one")
        // Sends STATUS_SUCCESS to the status receiver the app passed, as the installer does after
        // deleting.
        installer.getLastUninstalledStatusReceiver("c.one")
            .sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
        // The result turns the status into REMOVED and drops the row, leaving the list empty.
        waitFor { repository.statusOf("c.one") == REMOVED && tab.rows() == 0 }
        assertEquals(View.VISIBLE, tab.getBinding().groupEmpty.visibility)
    }

    @Test
    fun openShowsForInstalledAndRemoveForRequestedOrFailedRemovals() {
        val tab = openTab()
        val adapter = tab.adapterLazy.value as AppListAdapter
        // (open shown, remove shown) per status
        val buttons = DownloadStatus.values().associateWith { status ->
            adapter.apps = listOf(appStatus("d.$status", status))
            // Each status gets a fresh holder created and bound outside the RecyclerView, so no
            // layout pass or waiting is needed.
            val holder = adapter.onCreateViewHolder(tab.getBinding().recyclerView, 0) as AppListAdapter.AppViewHolder
            adapter.onBindViewHolder(holder, 0)
            (holder.binding.buttonActionOpen.visibility == View.VISIBLE) to (holder.binding.buttonActionDestructive.visibility == View.VISIBLE)
        }
        // Open appears only for INSTALL_REQUESTED and INSTALLED; every other status hides it.
        assertEquals(setOf(INSTALL_REQUESTED, INSTALLED), buttons.filterValues { it.first }.keys)
        // Remove appears only for REMOVE_REQUESTED and ERROR_REMOVING; every other status hides
        // it.
        assertEquals(setOf(REMOVE_REQUESTED, ERROR_REMOVING), buttons.filterValues { it.second }.keys)
    }
}
