/*
 * Checks that ManagedConfigurationWorker reads the device's application restrictions, stores the
 * device id and the whole configuration, and schedules DailyDataUsageReportWorker as periodic
 * unique work. Each run sets restrictions on the shadow RestrictionsManager, runs the worker
 * directly, then reads shared preferences and the WorkManager entries under the daily report's
 * unique name. The second test runs the worker several times on the same WorkManager to show when
 * the schedule is kept and when it is replaced.
 */
package com.motorola.mdmclient.worker

import android.app.Application
import android.content.RestrictionsManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonParser
import com.motorola.mdmclient.MainManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ManagedConfigurationWorkerTest {

    private lateinit var app: Application

    @Before
    fun start() {
        app = ApplicationProvider.getApplicationContext()
        // With a SynchronousExecutor, work the worker enqueues is recorded before doWork returns,
        // so the queries right after it see the result.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Sets the device's application restrictions and runs the worker once. */
    private fun runWith(restrictions: Bundle) {
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(restrictions)
        val worker = TestListenableWorkerBuilder.from(app, ManagedConfigurationWorker::class.java).build()
        // Every run here must succeed, including runs whose configuration schedules nothing.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
    }

    private fun restrictions(deviceId: String?, frequency: String) = Bundle().apply {
        // A null device id leaves the key out of the bundle altogether, so the worker finds no
        // device id.
        deviceId?.let { putString("deviceId", it) }
        putBundle("dailyReport", Bundle().apply { putString("reportFrequency", frequency) })
    }

    /**
     * The unique work name under which the worker schedules the daily report; get() blocks on the
     * returned future.
     */
    private fun dailyReportWork(): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("tagDailyDataUsageReportWorker").get()

    private fun deviceId() = app.getSharedPreferences("preferences_device_id", 0).getString("key_device_id", null)

    @Test
    fun theAppStartsTheWorkerWhichStoresTheConfigurationAndSchedulesTheDailyReport() {
        // MainApp.onCreate has enqueued the worker on the app's WorkManager.
        val started = MainManager.workManager.getWorkInfosForUniqueWork("ManagedConfigurationWorker").get()
            .single { it.state != WorkInfo.State.CANCELLED }
        // single() demands exactly one entry that is not cancelled, and that entry must carry the
        // worker's class name as a tag.
        assertTrue(ManagedConfigurationWorker::class.java.name in started.tags)

        runWith(restrictions("device-7", "24"))

        assertEquals("device-7", deviceId())
        val stored = app.getSharedPreferences("preferences_has_managed_configuration", 0).getString("key_managed_configuration", null)
        // Both sides are parsed, so key order and spacing in the stored JSON do not affect the
        // comparison.
        assertEquals(JsonParser.parseString("""{"deviceId":"device-7","dailyReport":{"reportFrequency":"24"}}"""), JsonParser.parseString(stored))
        val report = dailyReportWork().single()
        assertTrue(DailyDataUsageReportWorker::class.java.name in report.tags)
        // A frequency of "24" gives a repeat interval of 24 h = 86,400,000 ms, and the work
        // requires a connected network.
        assertEquals(TimeUnit.HOURS.toMillis(24), report.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, report.constraints.requiredNetworkType)
    }

    @Test
    fun theDailyReportIsScheduledOnlyForANumberOfHoursAndOnlyWhenItChanges() {
        // A non-numeric frequency schedules nothing; a missing device id is not stored.
        runWith(restrictions(null, "daily"))
        // "daily" is not a number of hours, so no work is enqueued under the unique name.
        assertTrue(dailyReportWork().isEmpty())
        // With deviceId absent from the restrictions, nothing is stored and the read answers null.
        assertNull(deviceId())

        runWith(restrictions("device-7", "24"))
        val first = dailyReportWork().single()

        // Another device id with the same dailyReport keeps the schedule.
        runWith(restrictions("device-8", "24"))
        assertEquals("device-8", deviceId())
        // The same work id shows that the schedule was left alone although the device id changed.
        assertEquals(listOf(first.id), dailyReportWork().map { it.id })

        // A changed frequency replaces it.
        runWith(restrictions("device-8", "12"))
        val replaced = dailyReportWork().single()
        // Frequency "12" replaces the work: the new entry has a different id and a 12 h =
        // 43,200,000 ms interval.
        assertTrue(replaced.id != first.id)
        assertEquals(TimeUnit.HOURS.toMillis(12), replaced.periodicityInfo!!.repeatIntervalMillis)
    }
}
