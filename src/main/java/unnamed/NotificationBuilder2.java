/*
 * Turns the values gathered in a NotificationBuilder into a platform Notification through
 * Notification.Builder. Timing, icon, sound, vibration, lights, defaults, delete intent and flag
 * values come from the builder's base notification; title, text, info, content and full screen
 * intents, large icon and number come from the builder's own fields.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.widget.RemoteViews;

/**
 * Builds notifications with {@link Notification.Builder} (API 11).
 *
 * @see NotificationBuilder
 */
@TargetApi(11)
public final class NotificationBuilder2 implements NotificationFactory {
  NotificationBuilder2() {}

  /**
   * This constructor only turns off the on-screen zoom controls of the passed settings and keeps
   * no reference to them.
   */
  public NotificationBuilder2(WebSettings warraniedVersion) {
    warraniedVersion.setDisplayZoomControls(false);
  }

  /**
   * @param builder The data settings for the new notification
   * @return The new notification
   */
  @Override
  public final Notification build(NotificationBuilder builder) {
    final Context context = builder.context;
    final Notification notification = builder.notification;
    final CharSequence title = builder.title;
    final CharSequence description = builder.text;
    final CharSequence subText = builder.subText;
    // The builder's content view is used as the custom ticker view, while the notification body
    // uses the base notification's contentView.
    final RemoteViews ticker = builder.contentView;
    final int number = builder.number;
    final PendingIntent intent = builder.contentIntent;
    final PendingIntent fullScreenIntent = builder.fullScreenIntent;
    final Bitmap largeIcon = builder.largeIcon;
    // Each boolean setter masks the flags, e.g. flags with FLAG_AUTO_CANCEL set give
    // setAutoCancel(true); FLAG_HIGH_PRIORITY decides whether the full screen intent counts as
    // high priority, and getNotification returns the built result.
    return new Notification.Builder(context).setWhen(notification.when)
        .setSmallIcon(notification.icon, notification.iconLevel)
        .setContent(notification.contentView)
        .setTicker(notification.tickerText, ticker)
        .setSound(notification.sound, notification.audioStreamType)
        .setVibrate(notification.vibrate)
        .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
        .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
        .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
        .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
        .setDefaults(notification.defaults)
        .setContentTitle(title)
        .setContentText(description)
        .setContentInfo(subText)
        .setContentIntent(intent)
        .setDeleteIntent(notification.deleteIntent)
        .setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
        .setLargeIcon(largeIcon)
        .setNumber(number)
        .getNotification();
  }
}
