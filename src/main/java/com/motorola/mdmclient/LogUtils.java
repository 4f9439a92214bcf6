package com.motorola.mdmclient;

import android.util.Log;

import androidx.annotation.Keep;

/**
 * Every level logs under the single tag "MDMClient>>". The caller's tag becomes a "tag - msg"
 * prefix on the message.
 */
@Keep
public final class LogUtils {

    private static final String TAG = "MDMClient>>";

    public static final int $stable = 0;

    public static final Logger Companion = new Logger();

    public static final class Logger {

        /**
         * Callers still build the message string before this no-op runs.
         */
        public final void debug(String tag, String msg) {
            // Debug messages are not logged.
        }

        public final int info(String tag, String msg) {
            return Log.i("MDMClient>>", tag + " - " + msg);
        }

        public final int error(String tag, String msg) {
            return Log.e("MDMClient>>", tag + " - " + msg);
        }

        public final int warn(String tag, String msg) {
            return Log.w("MDMClient>>", tag + " - " + msg);
        }
    }
}
