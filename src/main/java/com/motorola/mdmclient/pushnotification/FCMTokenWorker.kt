/*
 * Runs as a WorkManager job that checks whether the current FCM token is still valid and, if it is
 * not, invalidates it through FCMTokenManager. doWork blocks on a private single-thread dispatcher
 * until the check ends, reports success after it and failure on any thrown error, and closes the
 * dispatcher in the finally block.
 */
package com.motorola.mdmclient.pushnotification

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.motorola.mdmclient.LogUtils

import fcmtoken.FCMTokenManager

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

import java.util.concurrent.Executors

class FCMTokenWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val tokenManager = FCMTokenManager()

    override fun doWork(): Result {
        return try {
            runBlocking(dispatcher) {
                if (tokenManager.isCurrentTokenValid()) {
                    LogUtils.log("FCMTokenWorker", "Current FCM Token still valid.")
                } else {
                    LogUtils.log("FCMTokenWorker", "Current FCM Token is invalid. Reset the Token!")
                    tokenManager.invalidateCurrentToken()
                }
            }
            // doWork waits for the check, so an exception inside it reaches this catch.
            Result.success()
        } catch (e: Throwable) {
            // Any Throwable, errors included, ends the job as failed rather than asking
            // WorkManager to retry it.
            Result.failure()
        } finally {
            dispatcher.close()
        }
    }
}
