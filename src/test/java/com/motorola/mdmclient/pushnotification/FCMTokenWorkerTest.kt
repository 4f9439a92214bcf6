package com.motorola.mdmclient.pushnotification

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FCMTokenWorkerTest {

    @Test
    fun anUnansweredTestTopicSubscriptionEndsTheCheckAfter30SecondsWithTheTokenInvalidated() {
        // Android creates the manifest's FirebaseInitProvider at process start; Robolectric leaves it
        // to the test. FirebaseApp starts from the app's own values.
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.motorola.mdmclient.rel.firebaseinitprovider")
        assertEquals("mdmclient-rel", FirebaseApp.getInstance().options.projectId)

        val worker = TestListenableWorkerBuilder<FCMTokenWorker>(ApplicationProvider.getApplicationContext<Application>()).build()
        val started = System.currentTimeMillis()
        // doWork waits for the check. Without Play services here the subscription is never
        // answered (and no server is reached), so after 30 s the token counts as invalid and is
        // invalidated, without an error.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertTrue(System.currentTimeMillis() - started >= 30_000)
    }

    @Test
    fun aCheckThatFailsFailsTheWork() {
        // Without FirebaseApp the check throws.
        FirebaseApp.clearInstancesForTest()
        val worker = TestListenableWorkerBuilder<FCMTokenWorker>(ApplicationProvider.getApplicationContext<Application>()).build()
        assertEquals(ListenableWorker.Result.failure(), worker.doWork())
    }
}
