package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mdmclient.LogUtils;

import logs.LogsCollector;

/**
 * Registered by MainService for TIME_SET, DATE_CHANGED and TIMEZONE_CHANGED. Each of them stores
 * the new time and date and the automatic time and zone settings for the device logs. Any other
 * action and a null intent are ignored.
 */
public final class TimeChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            LogUtils.Companion.info("TimeChangeReceiver", "Time settings changed: " + action);
            new LogsCollector(context).updateTimeStatus();
        }
    }
}
