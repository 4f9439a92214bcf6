/*
 * Builds and posts the app's notifications. showNotification makes the ongoing status notification
 * and picks its title from whether the service binder is connected. It posts that notification
 * directly when MainManager reports foreground, and otherwise passes it to the bound service.
 * sendNotification posts one dismissable notification per backend message on a separate channel.
 * Both paths reach the application through a lazy value, and the status notification is kept in a
 * static field.
 */
package app.mdm.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;


import com.motorola.mdmclient.LogUtils;
import com.motorola.mdmclient.MainActivity;
import com.motorola.mdmclient.MainApp;
import com.motorola.mdmclient.MainManager;
import com.motorola.mdmclient.MainService;
import com.motorola.mdmclient.messages.domain.models.Message;
import com.motorola.mdmclient.messages.view.MessageDetailActivity;
import com.motorola.mdmclient.rel.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationHelper {
    public static final NotificationHelper INSTANCE;
    /**
     * The first getApp call runs MainAppGetter; later calls return the same cached MainApp.
     */
    public static final Lazy lazyApp;
    /**
     * The static initializer sets a blank Notification, so this field is never null before the
     * first showNotification call.
     */
    public static Notification lastNotification;

    /**
     * synchronized locks the shared INSTANCE, so overlapping calls do not interleave their writes
     * to lastNotification.
     */
    public final synchronized void showNotification() {
        boolean connected = false;
        final NotificationHelper notificationHelper = INSTANCE;
        final MainService.LocalBinder binder = MainManager.binder;
        String title = null;
        // The binder field acts as the connection state: non-null gives the active title and null
        // gives the offline title.
        connected = (binder != null);
        if (connected) {
            Objects.requireNonNull(LogUtils.Companion);
            title = "MDM Client is active";
        }
        else {
            Objects.requireNonNull(LogUtils.Companion);
            title = "MDM Client is offline";
        }
        final Intent intent = new Intent("android.intent.action.MAIN");
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context is the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.LAUNCHER");
        // setClass points the launcher intent explicitly at MainActivity inside this app.
        intent.setClass(notificationHelper.getApp(), MainActivity.class);
        // Newer Android versions reject a PendingIntent without a mutability flag.
        final PendingIntent contentIntent = PendingIntent.getActivity(notificationHelper.getApp(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id must match the one createChannel registers, or the notification is not
        // shown on Android 8 and later.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(notificationHelper.getApp(), "ChannelServiceId");
        builder.setContentTitle(title);
        builder.setShowWhen(false);
        builder.setOngoing(true);
        builder.setContentIntent(contentIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setSmallIcon(R.drawable.ic_app_notification);
        builder.setColor(Color.BLUE);
        builder.setContentText("Tap to open application");
        // As a group summary, this notification heads the app's notification group.
        builder.setGroup("mdmclient_group_key");
        builder.setGroupSummary(true);
        // The channel is created on every call; re-creating an existing channel id does not reset
        // its settings.
        notificationHelper.createChannel(notificationHelper.getApp());
        final Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "builder.build()");
        // The notification is stored before it is posted so the foreground and service paths use
        // the same object.
        notificationHelper.lastNotification = notification;
        // In the foreground, the notification is posted with id 1. Otherwise it goes to the
        // service through setForeground, and if no binder is connected it is only stored.
        if (MainManager.foreground) {
            Objects.requireNonNull(LogUtils.Companion);
            NotificationManagerCompat.from(notificationHelper.getApp()).notify(1, notificationHelper.lastNotification);
        }
        else {
            final MainService.LocalBinder currentBinder = MainManager.binder;
            if (currentBinder != null) {
                currentBinder.setForeground(notificationHelper.lastNotification);
            }
        }
    }

    /**
     * Posts a notification for a text message from the backend. Tapping it opens the message
     * detail screen with this message. Each message has its own tag, so a later message does not
     * replace an earlier one, and the notification goes away once tapped.
     */
    public static void sendNotification(final Message message) {
        final MainApp app = INSTANCE.getApp();
        // For a message with id 42, the tag is message_42.
        final String tag = "message_" + message.id;
        final Intent intent = new Intent(app, MessageDetailActivity.class);
        // The message travels as an intent extra under the key message_detail, so Message must be
        // an extra type that Intent accepts.
        intent.putExtra("message_detail", message);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code differs per message, so each PendingIntent keeps its own extras.
        final PendingIntent contentIntent = PendingIntent.getActivity(app, tag.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // getSystemService can return null; the channel step is then skipped, but the notification
        // is still posted.
        final NotificationManager notificationManager = (NotificationManager) app.getSystemService("notification");
        if (notificationManager != null) {
            // With IMPORTANCE_DEFAULT a new message makes a sound.
            notificationManager.createNotificationChannel(new NotificationChannel("ChannelMessagesId", app.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_DEFAULT));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "ChannelMessagesId");
        builder.setSmallIcon(R.drawable.ic_app_notification);
        // BigTextStyle shows the full content when the notification is expanded, while the content
        // text line shows a shortened version.
        builder.setContentTitle(message.title);
        builder.setContentText(message.content);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.content));
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        // A notification is identified by its tag and id together, so id 2 with a message tag
        // never replaces the status notification, which uses id 1 and no tag.
        NotificationManagerCompat.from(app).notify(tag, 2, builder.build());
    }

    /**
     * Registers the low-importance status channel, named after the app's label.
     */
    public final void createChannel(final Context context) {
        final Object systemService = context.getSystemService("notification");
        NotificationManager notificationManager;
        if (systemService instanceof NotificationManager) {
            notificationManager = (NotificationManager)systemService;
        }
        else {
            notificationManager = null;
        }
        CharSequence label;
        // labelRes is 0 when the label is not a resource, so the plain label text is used instead.
        if (context.getApplicationInfo().labelRes == 0) {
            label = context.getApplicationInfo().nonLocalizedLabel;
        }
        else {
            label = context.getString(context.getApplicationInfo().labelRes);
        }
        // If the notification service is not a NotificationManager, no channel is created.
        if (notificationManager != null) {
            // IMPORTANCE_LOW makes the notification silent.
            final NotificationChannel notificationChannel = new NotificationChannel("ChannelServiceId", label, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * The cast assumes the lazy value holds a MainApp, which MainAppGetter supplies.
     */
    public final MainApp getApp() {
        return (MainApp)NotificationHelper.lazyApp.getValue();
    }

    static {
        INSTANCE = new NotificationHelper();
        // The lazy value is only created here; the MainApp lookup waits until the first getApp
        // call.
        NotificationHelper.lastNotification = new Notification();
        lazyApp = LazyKt.lazy(MainAppGetter.INSTANCE);
    }
}
