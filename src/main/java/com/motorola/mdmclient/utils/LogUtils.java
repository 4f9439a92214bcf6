/*
 * Writes to android.util.Log under one shared tag, with the caller's tag put in front of the text.
 * The error, info and warning methods return Log's result. Debug output never prints.
 */
package com.motorola.mdmclient.utils;

import android.util.Log;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class LogUtils {

    private static final String TAG = "MDMClient>>";

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** Debug output is switched off; the message is only null-checked. */
        public final void debug(String tag, String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
        }

        public final int logError(String tag, String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            // Example: logError("Sync", "failed") logs "Sync - failed" under MDMClient>>. A null
            // tag becomes "null - failed" by string concatenation.
            return Log.e(LogUtils.TAG, tag + " - " + msg);
        }

        public final int logInfo(String tag, String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            return Log.i(LogUtils.TAG, tag + " - " + msg);
        }

        public final int logWarning(String tag, String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            return Log.w(LogUtils.TAG, tag + " - " + msg);
        }
    }
}
