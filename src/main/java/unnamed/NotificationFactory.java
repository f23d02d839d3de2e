package unnamed;

import android.app.Notification;
import android.os.Build;

/**
 * Turns a NotificationBuilder's fields into a platform Notification; instance is the variant for
 * the running system.
 */
public interface NotificationFactory {
    NotificationFactory instance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new NotificationBuilder3()
            : new HoneycombNotificationBuilder();

    Notification build(NotificationBuilder builder);
}
