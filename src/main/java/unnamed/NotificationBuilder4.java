/*
 * Turns a legacy Notification plus separately passed fields into a platform Notification.Builder
 * and can attach an inbox style to it. The constructor copies when, icon, content view, ticker,
 * sound, vibration, lights, defaults and delete intent from the Notification and takes titles,
 * texts, intents, large icon, number, progress, chronometer and priority from its arguments.
 * setInboxStyle works on the stored builder, so it can only run after construction.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Iterator;

final class NotificationBuilder4
{
  Notification.Builder builder;
  
  public NotificationBuilder4(Context context, Notification notification, CharSequence contentTitle, CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress, boolean progressIndet, boolean useChronometer, int priority, CharSequence subText)
  {
    // Each flag bit is tested on its own: flags 0x12, for example, set ongoing and auto-cancel but
    // not only-alert-once, and the 0x80 bit becomes setFullScreenIntent's high-priority argument.
    builder = new Notification.Builder(context).setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, tickerView).setSound(notification.sound, notification.audioStreamType).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 0x2) != 0).setOnlyAlertOnce((notification.flags & 0x8) != 0).setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults).setContentTitle(contentTitle).setContentText(contentText).setSubText(subText).setContentInfo(contentInfo).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(fullScreenIntent, (notification.flags & 0x80) != 0).setLargeIcon(largeIcon).setNumber(number).setUsesChronometer(useChronometer).setPriority(priority).setProgress(progressMax, progress, progressIndet);
  }
  
  public final void setInboxStyle(CharSequence bigContentTitle, boolean firstSummaryTextSet, CharSequence summaryText, ArrayList lines)
  {
    // Constructing InboxStyle with the builder binds the style to it, so the lines added below
    // show in the notification built from that builder.
    Notification.InboxStyle style = new Notification.InboxStyle(builder).setBigContentTitle(bigContentTitle);
    // summaryText is applied only when firstSummaryTextSet is true; otherwise it is ignored.
    if (firstSummaryTextSet) {
      style.setSummaryText(summaryText);
    }
    // Lines are added in list order, each cast to CharSequence, so an element of another type
    // throws ClassCastException and an empty list adds no lines.
    Iterator iterator = lines.iterator();
    while (iterator.hasNext()) {
      style.addLine((CharSequence)iterator.next());
    }
  }
}
