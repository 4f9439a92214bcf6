/*
 * Runs DailyDataUsageReportWorker under Robolectric against a local HTTP backend, with a shadow of
 * NetworkStatsManager that answers per-network byte counts the test sets. The test fills the
 * shadow's map before building the worker. The worker's device summary queries then read from that
 * map, and the usage it posts to the info call is checked on the backend side. The backend is
 * started, and the base URL property pointed at it, before any repository or worker is built; it
 * is stopped after each test.
 */
package com.motorola.mdmclient.worker

import android.app.Application
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.INetworkStatsService
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers
import repository.TokenRepository
import repository.await
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Robolectric has no working NetworkStatsManager: this shadow answers the device summary with the
 * received and sent bytes a test sets per network type.
 */
@Implements(NetworkStatsManager::class)
class DeviceSummaryShadow {
    /**
     * Received and sent byte counts as (rx, tx), keyed by ConnectivityManager network type.
     */
    companion object {
        val bytes = mutableMapOf<Int, Pair<Long, Long>>()
    }

    @Implementation
    fun querySummaryForDevice(networkType: Int, subscriberId: String?, startTime: Long, endTime: Long): NetworkStats.Bucket? {
        // A network type with no entry answers null instead of a bucket.
        val (rx, tx) = bytes[networkType] ?: return null
        return NetworkStats.Bucket().also {
            // Bucket has no public setters, so the counts are written straight into its private
            // fields.
            ReflectionHelpers.setField(it, "mRxBytes", rx)
            ReflectionHelpers.setField(it, "mTxBytes", tx)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceSummaryShadow::class])
class DailyDataUsageReportWorkerTest {

    private lateinit var backend: BackendStandIn
    private lateinit var app: Application

    @Before
    fun start() {
        backend = BackendStandIn.start()
        ShadowSystemProperties.override("debug.mdm_base_url", backend.baseUrl())
        app = ApplicationProvider.getApplicationContext()
        // The statistics service must exist for the manager to be handed out.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService::class.java, INetworkStatsService.Default())
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theDaysUsageGoesToTheDeviceInfoCallAndARefusalFailsTheWork() {
        // Any call other than login without an issued token is refused with 401, so a token is
        // fetched first.
        assertEquals(true, TokenRepository(app).requestToken().await())
        DeviceSummaryShadow.bytes[ConnectivityManager.TYPE_MOBILE] = 1000L to 200L
        DeviceSummaryShadow.bytes[ConnectivityManager.TYPE_WIFI] = 5000L to 300L
        // The same worker instance is run twice below, once against a working backend and once
        // against a failing one.
        val worker = TestListenableWorkerBuilder.from(app, DailyDataUsageReportWorker::class.java).build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val usage = backend.received("mdm-client/info").single().asJsonObject["daily_data_usage"].asJsonObject
        // The expected date is today's, in yyyy-MM-dd from the device clock.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), usage["date"].asString)
        // Each figure is received plus sent: mobile 1000 + 200 = 1200, Wi-Fi 5000 + 300 = 5300,
        // total 1200 + 5300 = 6500.
        assertEquals(1200L, usage["mobile_data_usage"].asLong)
        assertEquals(5300L, usage["wifi_data_usage"].asLong)
        assertEquals(6500L, usage["total_data_usage"].asLong)

        // The next two info calls answer 500, and the worker then ends in failure rather than
        // asking for a retry.
        backend.failNext("mdm-client/info", 2)
        assertEquals(ListenableWorker.Result.failure(), worker.doWork())
    }
}
