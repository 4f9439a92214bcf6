package app.mdm.internal;

import android.os.Handler;
import android.os.Looper;

import com.motorola.mdmclient.LogUtils;

import functions.NoArgFunction;

import java.util.Objects;

public final class DelayedTaskScheduler {
    public static final DelayedTaskScheduler INSTANCE;
    public static final Handler handler;
    public static androidx.compose.ui.platform.q_2 pendingTimeout;

    /**
     * Runs timeoutAction on the main thread after 60000 ms, which is 60 s. pendingTimeout keeps
     * only the most recently posted task.
     */
    public static final void scheduleTimeout(final NoArgFunction timeoutAction) {
        Objects.requireNonNull(LogUtils.Companion);
        DelayedTaskScheduler.pendingTimeout = new androidx.compose.ui.platform.q_2(timeoutAction, 2);
        DelayedTaskScheduler.handler.postDelayed(DelayedTaskScheduler.pendingTimeout, 60000L);
    }

    static {
        INSTANCE = null;
        handler = new Handler(Looper.getMainLooper());
    }
}
