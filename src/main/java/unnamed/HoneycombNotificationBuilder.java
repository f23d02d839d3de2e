/*
 * Turns the fields gathered in a NotificationBuilder into an Android Notification through
 * Notification.Builder, which exists from API 11. Values come from two sources: the base
 * Notification held by the builder (time, icon, sound, vibration, lights, flags, delete intent)
 * and the builder's own fields (title, texts, intents, large icon, number, progress).
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebSettings;
import android.widget.RemoteViews;

@TargetApi(11)
public final class HoneycombNotificationBuilder
        implements NotificationFactory {
    HoneycombNotificationBuilder() {
    }

    /**
     * This constructor only hides the zoom controls of settings; build does not use it.
     */
    public HoneycombNotificationBuilder(WebSettings settings) {
        settings.setDisplayZoomControls(false);
    }

    @Override
    public final Notification build(NotificationBuilder builder) {
        Context context = builder.context;
        Notification notification = builder.notification;
        CharSequence title = builder.title;
        CharSequence text = builder.text;
        CharSequence subText = builder.subText;
        RemoteViews contentView = builder.contentView;
        int number = builder.number;
        PendingIntent contentIntent = builder.contentIntent;
        PendingIntent fullScreenIntent = builder.fullScreenIntent;
        Bitmap largeIcon = builder.largeIcon;
        int progressMax = builder.progressMax;
        int progress = builder.progress;
        boolean progressIndeterminate = builder.indeterminate;

        // Each bit of notification.flags is tested and passed on as a boolean: 2 to setOngoing, 8
        // to setOnlyAlertOnce, 0x10 to setAutoCancel, and 0x80 as the high-priority argument of
        // setFullScreenIntent. The content view comes from the base notification, while the
        // builder's own contentView becomes the ticker view.
        Notification.Builder builder1 = (new Notification.Builder(context))
                .setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, contentView)
                .setSound(notification.sound, notification.audioStreamType)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0)
                .setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 0x10) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(title)
                .setContentText(text)
                .setContentInfo(subText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (notification.flags & 0x80) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number);
        // setProgress exists only from API 14, so on API 11 to 13 the progress values are dropped.
        if (Build.VERSION.SDK_INT >= 14) {
            builder1.setProgress(progressMax, progress, progressIndeterminate);
        }
        // getNotification is the build call available from API 11 onward.
        return builder1.getNotification();
    }
}
