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

    public static final Logger Companion = new Logger();

    /** Kotlin callers reach the Logger's levels as LogUtils.info(tag, msg) and so on. */
    public static void debug(String tag, String msg) {
        Companion.debug(tag, msg);
    }

    public static int info(String tag, String msg) {
        return Companion.info(tag, msg);
    }

    public static int error(String tag, String msg) {
        return Companion.error(tag, msg);
    }

    public static int warn(String tag, String msg) {
        return Companion.warn(tag, msg);
    }

    /** The short forms of the same levels: v, d, logd and log are debug, i is info, e is error. */
    public static void v(String msg) {
        Companion.debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Companion.debug(tag, msg);
    }

    public static void logd(String msg) {
        Companion.debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Companion.debug(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Companion.info(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Companion.error(tag, msg);
    }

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
