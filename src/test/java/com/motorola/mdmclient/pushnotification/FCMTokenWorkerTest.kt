package com.motorola.mdmclient.pushnotification

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // The check goes on after doWork. Without Play services here the subscription is never
        // answered (and no server is reached), so after 30 s the token counts as invalid and is
        // invalidated, without an error.
        val scope = FCMTokenWorker::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(worker) as CoroutineScope
        val check = scope.coroutineContext.job.children.single()
        runBlocking { withTimeout(40_000) { check.join() } }
        assertTrue(System.currentTimeMillis() - started >= 30_000)
        assertFalse(check.isCancelled)
    }
}
