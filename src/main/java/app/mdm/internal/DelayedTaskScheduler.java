/*
 * Runs a given action once, sixty seconds after scheduling, on the main thread through a handler
 * bound to the main looper.
 */
package app.mdm.internal;

import android.os.Handler;
import android.os.Looper;

import com.motorola.mdmclient.LogUtils;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

import kotlin.Unit;

public final class DelayedTaskScheduler {
    public static final DelayedTaskScheduler INSTANCE;
    public static final Handler handler;
    /**
     * pendingTimeout is static, so all callers share it, and it holds only the runnable from the
     * most recent call.
     */
    public static Runnable pendingTimeout;

    public static final void scheduleTimeout(final Function0<Unit> timeoutAction) {
        Objects.requireNonNull(LogUtils.Companion);
        DelayedTaskScheduler.pendingTimeout = () -> timeoutAction.invoke();
        // A delay of 60000 ms is 60 seconds; the action runs on the main thread because the
        // handler uses the main looper.
        DelayedTaskScheduler.handler.postDelayed(DelayedTaskScheduler.pendingTimeout, 60000L);
    }

    static {
        INSTANCE = null;
        handler = new Handler(Looper.getMainLooper());
    }
}
