package unnamed;

import android.app.Notification;

/**
 * Builds a Notification the pre-Honeycomb way, from the builder's title, text and intent.
 */
public interface NotificationImpl {
    Notification buildNotification(NotificationBuilder builder);
}
