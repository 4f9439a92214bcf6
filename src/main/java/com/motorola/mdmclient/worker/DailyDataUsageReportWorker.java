/*
 * A WorkManager job that works out the day's data usage. It builds a DataUsageReporter from the
 * application context on first use and calls calculateDailyDataUsage with that context. It returns
 * success, or logs the exception message and returns failure.
 */
package com.motorola.mdmclient.worker;

import android.app.Application;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.motorola.mdmclient.LogUtils;

import datausage.DataUsageReporter;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class DailyDataUsageReportWorker extends Worker {
    /**
     * Built at most once per worker instance, on the first getValue in doWork, not in the
     * constructor.
     */
    public final Lazy reporterLazy;

    public DailyDataUsageReportWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParams");

        final class ReporterProvider
                extends Lambda
                implements Function0 {
            @Override
            public final Object invoke() {
                // The cast expects the application context to be an Application. A
                // ClassCastException surfaces inside doWork's try and becomes a failure.
                return new DataUsageReporter((Application) DailyDataUsageReportWorker.this.getApplicationContext());
            }

            public ReporterProvider() {
                super(0);
            }
        }

        this.reporterLazy = LazyKt.lazy(new ReporterProvider());
    }

    @Override
    public final ListenableWorker.Result doWork() {
        // Only checks that the companion is non-null.
        Objects.requireNonNull(LogUtils.Companion);
        ListenableWorker.Result result;
        try {
            DataUsageReporter reporter = (DataUsageReporter) reporterLazy.getValue();
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            reporter.calculateDailyDataUsage(applicationContext);
            result = new ListenableWorker.Result.Success();
        } catch (Exception e) {
            LogUtils.Companion.error("DailyDataUsageReportWorker",
                    Intrinsics.stringPlus("Error during Daily Data Usage calculation ", e.getMessage()));
            result = new ListenableWorker.Result.Failure();
        }
        return result;
    }
}
