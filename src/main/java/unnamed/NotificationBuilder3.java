/*
 * Turns the fields gathered in a NotificationBuilder into a platform Notification. The fields are
 * first copied into a NotificationBuilder4, and each stored action is added to its
 * Notification.Builder. At most one expanded style is then applied, chosen by the style object's
 * type: big text, inbox or big picture. A null style or any other type keeps the standard layout.
 * The final build() call on the wrapped builder picks up whatever style was attached.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

import java.util.Iterator;

final class NotificationBuilder3 implements NotificationFactory {
    @Override
    public final Notification build(NotificationBuilder notificationBuilder) {
        NotificationBuilder4 compatBuilder = new NotificationBuilder4(
                notificationBuilder.context, notificationBuilder.notification,
                notificationBuilder.title, notificationBuilder.text,
                notificationBuilder.subText, notificationBuilder.contentView,
                notificationBuilder.number, notificationBuilder.contentIntent,
                notificationBuilder.fullScreenIntent, notificationBuilder.largeIcon,
                notificationBuilder.progressMax, notificationBuilder.progress,
                notificationBuilder.indeterminate, notificationBuilder.showWhen,
                notificationBuilder.priority, notificationBuilder.contentInfo);
        // Actions are added in list order, and each gives one button from its resource id, title
        // and pending intent.
        Iterator<GuidePageConfig> iterator = notificationBuilder.actions.iterator();
        while (iterator.hasNext()) {
            GuidePageConfig action = iterator.next();
            int titleResId = action.titleResId;
            CharSequence title = action.title;
            PendingIntent pendingIntent = action.pendingIntent;
            compatBuilder.builder.addAction(titleResId, title, pendingIntent);
        }
        if (notificationBuilder.style != null) {
            if (notificationBuilder.style instanceof TitleHolder) {
                TitleHolder titleHolder = (TitleHolder) notificationBuilder.style;
                // contentTitle becomes the expanded title and title becomes the body text.
                CharSequence title = titleHolder.contentTitle;
                boolean showSummary = titleHolder.showSummary;
                CharSequence summaryText = titleHolder.summaryText;
                CharSequence text = titleHolder.title;
                // The style object is not stored, because constructing it with the builder
                // registers it on that builder, and that is what build() uses.
                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(compatBuilder.builder)
                        .setBigContentTitle(title)
                        .bigText(text);
                // The summary line is set only when showSummary is true; otherwise summaryText is
                // ignored.
                if (showSummary) {
                    bigTextStyle.setSummaryText(summaryText);
                }
            } else if (notificationBuilder.style instanceof ItemList) {
                ItemList itemList = (ItemList) notificationBuilder.style;
                // The inbox layout and its summary rule are left to the NotificationBuilder4
                // helper.
                compatBuilder.setInboxStyle(
                        itemList.contentTitle,
                        itemList.showSummary,
                        itemList.summaryText,
                        itemList.items);
            } else if (notificationBuilder.style instanceof TabBitmapPair) {
                TabBitmapPair pair = (TabBitmapPair) notificationBuilder.style;
                CharSequence title = pair.contentTitle;
                boolean showSummary = pair.showSummary;
                CharSequence summaryText = pair.summaryText;
                Bitmap bitmap = pair.bitmap;
                Bitmap thumbnail = pair.thumbnail;
                boolean loaded = pair.loaded;
                Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(compatBuilder.builder)
                        .setBigContentTitle(title)
                        .bigPicture(bitmap);
                // When loaded is false, the expanded view keeps the normal large icon instead of
                // the thumbnail.
                if (loaded) {
                    bigPictureStyle = bigPictureStyle.bigLargeIcon(thumbnail);
                }
                if (showSummary) {
                    bigPictureStyle.setSummaryText(summaryText);
                }
            }
        }
        // The style set on the wrapped builder above is part of this result.
        return compatBuilder.builder.build();
    }
}
