/*
 * Fluent builder for an Android Notification. Setters write straight into a Notification created
 * in the constructor, while the remaining fields are held on the builder; build() hands the whole
 * builder to NotificationFactory.instance, which produces the result.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationBuilder {
    CharSequence contentInfo;
    Bitmap largeIcon;
    int number;
    PendingIntent fullScreenIntent;
    boolean showWhen;
    CharSequence subText;
    RemoteViews contentView;
    public CharSequence text;
    public CharSequence title;
    public PendingIntent contentIntent;
    ArrayList actions = new ArrayList();
    Context context;
    NotificationStyle style;
    Notification notification;
    public int priority;
    int progressMax;
    int progress;
    boolean indeterminate;

    public NotificationBuilder(Context context) {
        super();
        notification = new Notification();
        this.context = context;
        notification.when = System.currentTimeMillis();
        // −1 is Notification.STREAM_DEFAULT; when holds the construction time until setWhen
        // overrides it.
        notification.audioStreamType = -1;
        priority = 0;
    }

    public final NotificationBuilder setIcon(int iconId) {
        notification.icon = iconId;
        return this;
    }

    public final NotificationBuilder setWhen(long when) {
        notification.when = when;
        return this;
    }

    public final NotificationBuilder setDeleteIntent(PendingIntent intent) {
        notification.deleteIntent = intent;
        return this;
    }

    public final NotificationBuilder setContent(RemoteViews views) {
        notification.contentView = views;
        return this;
    }

    public final NotificationBuilder setTicker(CharSequence ticker) {
        notification.tickerText = ticker;
        return this;
    }

    public final Notification build() {
        return NotificationFactory.instance.build(this);
    }

    public final NotificationBuilder setDefaults(int defaults) {
        notification.defaults = defaults;
        // Bit 4 is Notification.DEFAULT_LIGHTS; asking for default lights also sets
        // FLAG_SHOW_LIGHTS (1).
        if ((defaults & 4) != 0) {
            notification.flags |= 1;
        }
        return this;
    }

    /**
     * Flags are only ORed in, so this cannot clear one; it returns void and so ends a call chain.
     */
    public final void setFlag(int flag) {
        notification.flags = flag | notification.flags;
    }
}
