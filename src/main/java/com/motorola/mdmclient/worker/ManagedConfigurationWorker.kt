/*
 * Reads this app's managed restrictions, turns them into a JSON string with Gson and compares it
 * with the JSON saved by the previous run. When the two differ, it saves the device id if one is
 * present, stores the new JSON, and then checks the nested dailyReport bundle. If that bundle
 * changed and its frequency parses, it schedules DailyDataUsageReportWorker as periodic work under
 * a unique name, replacing any earlier schedule.
 */
package com.motorola.mdmclient.worker

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import android.text.TextUtils

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.motorola.mdmclient.LogUtils

import config.ManagedConfigConverter

import java.util.Collections
import java.util.concurrent.TimeUnit

class ManagedConfigurationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val application = applicationContext as Application

        @SuppressLint("WrongConstant") val restrictionsMgr =
            application
                .getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        // When no restrictions are set, this is an empty bundle, so the JSON is still compared and
        // stored.
        val restrictions = restrictionsMgr.applicationRestrictions

        // First Open the preferences and get the stored string
        val nStoredManagedConfig = application.getSharedPreferences(
            "preferences_has_managed_configuration", Context.MODE_PRIVATE
        ).getString(
            "key_managed_configuration", null
        )

        // Read current managed config
        val existingConfig: MutableMap<String?, Any?> =
            ManagedConfigConverter.toMap(restrictions)
        // Create JSON String from Hashmap
        val newConfig = Gson().toJson(existingConfig)

        // Check if the new value is different from the stored value
        if (newConfig != nStoredManagedConfig) {
            // Save Device Id
            var preferencesDeviceId = application.getSharedPreferences(
                "preferences_device_id", Context.MODE_PRIVATE
            )
            // A missing key falls back to the empty string, which the check below treats the same
            // as an absent id.
            val strDeviceId = restrictions.getString("deviceId", "")
            if (!TextUtils.isEmpty(strDeviceId) && preferencesDeviceId != null) {
                // Save if only device id is not empty and preference object is not null
                val editor = preferencesDeviceId.edit()
                editor.putString("key_device_id", strDeviceId)
                editor.apply()
            } else {
                LogUtils.error("ConfigUtils", "Not able to read Device Id")
            }

            // Save the new configuration
            preferencesDeviceId = application.getSharedPreferences(
                "preferences_has_managed_configuration", Context.MODE_PRIVATE
            )
            // The variable now points at the configuration preferences file, so this write stores
            // the JSON snapshot that the next run compares against; apply writes it
            // asynchronously.
            var editor = preferencesDeviceId.edit()
            editor.putString("key_managed_configuration", newConfig)
            editor.apply()

            // Check if dailyReport key is present and if its value has changed
            val hmDailyReport: Bundle? = restrictions.getBundle("dailyReport")
            if (hmDailyReport != null) {
                // Get the old values
                val oldConfig: MutableMap<String?, Any?>? = if (nStoredManagedConfig == null) null else Gson().fromJson(
                    nStoredManagedConfig,
                    object : TypeToken<MutableMap<String?, Any?>>() {}.type
                )

                // Get the previous value for dailyReport
                var oldDailyReportValue = (oldConfig ?: emptyMap())["dailyReport"]
                // Gson reads a nested JSON object as a map. An absent key, a first run with
                // nothing stored, or any non-object value becomes null, so the comparison below
                // counts as a change.
                if(oldDailyReportValue !is MutableMap<*, *>){
                    oldDailyReportValue = null
                }

                val newDailyReportValue = ManagedConfigConverter.toMap(hmDailyReport)

                // On the first run the old value is null, so any dailyReport bundle leads to
                // scheduling; later, map equality means an unchanged bundle leaves the existing
                // schedule alone.
                if (newDailyReportValue != oldDailyReportValue) {
                    // Orchestrate DailyDataUsageReportWorker
                    var frequencyString: String? = null
                    // get the frequency
                    if(hmDailyReport.getString("reportFrequency")!=null)
                        frequencyString = hmDailyReport.getString("reportFrequency")!!

                    val ltWorkManager = WorkManagerImpl.getInstance(applicationContext)

                    // Orchestrate DailyDataUsageReportWorker
                    frequencyString?.toLongOrNull()?.let {
                        // This runs only when reportFrequency parses as a whole number of hours,
                        // for example "24" gives a 24 hour period. A value such as "daily" or
                        // "1.5" gives null and schedules nothing.
                        val ltNetWorkConstraint = Constraints.Builder()
                        ltNetWorkConstraint.setRequiredNetworkType(NetworkType.CONNECTED)
                        val request: PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
                            DailyDataUsageReportWorker::class.java,
                            it,
                            TimeUnit.HOURS
                        )
                        request.setConstraints(ltNetWorkConstraint.build())
                        val periodicWorkRequest =
                            request
                                .addTag("tagDailyDataUsageReportWorker")
                                .build()
                        // The tag doubles as the unique work name. With REPLACE, a schedule
                        // enqueued earlier under that name is cancelled and this request takes its
                        // place.
                        WorkContinuationImpl(
                            ltWorkManager,
                            "tagDailyDataUsageReportWorker",
                            ExistingWorkPolicy.REPLACE,
                            Collections.singletonList<PeriodicWorkRequest>(periodicWorkRequest),
                            null
                        ).enqueue()
                    }
                }
            }
        }
        // Success is returned in every path, whether or not anything changed or was scheduled.
        return Result.success()
    }
}
