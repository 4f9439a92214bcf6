/*
 * Tests a Room database opened fresh before each test and closed after it. Rows go in through
 * appStatusDao and are read back by package name, by a range of status values, as the installed
 * rows and as the pending downloads. One test updates a stored row. Another writes a raw SQL row
 * whose action text matches no enum name and checks that reading it fails. The last calls the
 * status and action converters directly in both directions. The app helper builds rows that differ
 * only by package, status and action, so whole rows can be compared with assertEquals.
 */
package com.motorola.mdmclient

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.download.dao.ApkStatusDaoImpl
import app.download.status.AppAction
import app.download.status.AppStatus
import app.download.status.DownloadStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainDatabaseTest {

    private lateinit var db: MainDatabase

    @Before
    fun open() {
        // Built the way MainRepository builds it.
        db = Room.databaseBuilder(
            ApplicationProvider.getApplicationContext<Application>(),
            MainDatabase::class.java,
            "database"
        ).build()
    }

    @After
    fun close() = db.close()

    private fun app(pkg: String, status: DownloadStatus, action: AppAction = AppAction.INSTALL) = AppStatus(
        "https://host/$pkg.apk", "id-$pkg", pkg, "Name $pkg", 1234L, true, action, 99L, status,
        7, 555L, true, "1.0", null
    )

    @Test
    fun insertAllThenEveryQueryGivesTheRowsBackIntact() = runBlocking {
        val dao = db.appStatusDao()
        val ids = dao.insertAll(
            listOf(
                app("a.one", DownloadStatus.DOWNLOADING),
                app("a.two", DownloadStatus.INSTALLED, AppAction.REMOVE),
                app("a.three", DownloadStatus.REMOVED, AppAction.DOWNLOAD)
            )
        )
        // On an empty database the ids come back in list order starting at 1, so the three rows
        // get 1, 2 and 3.
        assertEquals(listOf(1L, 2L, 3L), ids)

        val one = dao.getByPackageName("a.one")!!
        // The row built here has no id yet, so it is given 1 before it is compared with the stored
        // copy.
        assertEquals(app("a.one", DownloadStatus.DOWNLOADING).apply { id = 1L }, one)
        assertNull(dao.getByPackageName("missing"))

        // spanTo turns two statuses into a range of stored values. DOWNLOADING and INSTALLED fall
        // inside it and REMOVED does not, so only a.one and a.two come back, in insert order, with
        // their actions intact.
        val range = dao.getByStatusRange(DownloadStatus.DOWNLOAD_REQUESTED.spanTo(DownloadStatus.INSTALLED))
        assertEquals(listOf("a.one", "a.two"), range.map { it.packageName })
        assertEquals(AppAction.REMOVE, range[1].action)

        // Only a.two is INSTALLED. All three rows count as pending because app builds every row
        // with the pending flag set.
        assertEquals(listOf("a.two"), dao.getInstalled().map { it.packageName })
        assertEquals(3, dao.getPendingDownload().size)
    }

    @Test
    fun updateRewritesTheRowWithTheSameId() = runBlocking {
        val dao = db.appStatusDao()
        dao.insertAll(listOf(app("b.one", DownloadStatus.DOWNLOADED)))
        val stored = dao.getByPackageName("b.one")!!
        // The status, session and pending flag change in memory first. update then overwrites the
        // row that has the same id instead of adding a new one, so one row remains, and it is no
        // longer pending.
        stored.status = DownloadStatus.INSTALLED
        stored.sessionId = null
        stored.isPendingDownload = false
        dao.update(stored)
        assertEquals(stored, dao.getByPackageName("b.one"))
        // The range is passed here as plain numbers rather than built with spanTo.
        assertEquals(1, dao.getByStatusRange(0..14).size)
        assertEquals(0, dao.getPendingDownload().size)
    }

    @Test
    fun anUnknownActionTextFailsTheRead() {
        // Raw SQL bypasses the DAO's converters, so the action column holds the lower-case text
        // 'download', which is not the name of any AppAction.
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO apk_status (package_name, size_in_bytes, should_wait_wifi, action, status, " +
                "created_timestamp, is_pending_download) VALUES ('c.one', 0, 0, 'download', 0, 0, 0)"
        )
        // Nothing fails on insert. The conversion throws only when the row is read, and its
        // message quotes the stored text.
        val error = assertThrows(IllegalArgumentException::class.java) {
            runBlocking { db.appStatusDao().getByPackageName("c.one") }
        }
        assertEquals("Can't convert value to enum, unknown value: download", error.message)
    }

    @Test
    fun statusesAndActionsConvertBothWays() {
        for (status in DownloadStatus.values()) {
            val stored = DownloadStatus.StatusConverter.ordinalOf(status)
            assertEquals(status, DownloadStatus.StatusConverter.fromOrdinal(stored))
        }
        assertEquals(DownloadStatus.DOWNLOAD_REQUESTED, DownloadStatus.StatusConverter.fromOrdinal(15))
        for (action in AppAction.values()) {
            // The DAO's generated converters are called directly, with null as the first argument.
            // Each action is stored as its enum name and reads back as the same value, and a null
            // text reads back as null.
            val text = ApkStatusDaoImpl.__AppAction_actionToString(null, action)
            assertEquals(action.name, text)
            assertEquals(action, ApkStatusDaoImpl.__AppAction_actionFromString(null, text))
        }
        assertNull(ApkStatusDaoImpl.__AppAction_actionFromString(null, null))
    }
}
