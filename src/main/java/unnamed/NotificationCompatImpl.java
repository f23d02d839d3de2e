/*
 * Applies API-11 platform calls. One constructor hides the WebView zoom controls and another sets
 * an ImageView's alpha. buildNotification fills the builder's own Notification with its event info
 * and returns that same object.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.webkit.WebSettings;
import android.widget.ImageView;

@TargetApi(11)
public final class NotificationCompatImpl implements NotificationImpl {
  NotificationCompatImpl() {
  }

  public NotificationCompatImpl(WebSettings settings) {
    settings.setDisplayZoomControls(false);
  }

  public NotificationCompatImpl(ImageView imageView, int alpha) {
    imageView.setImageAlpha(alpha);
  }

  public final Notification buildNotification(NotificationBuilder builder) {
    Notification notif = builder.notification;
    notif.setLatestEventInfo(builder.context, builder.title, builder.text, builder.contentIntent);
    // Any positive priority sets bit 0x80 in flags; zero or a negative priority leaves the flags
    // unchanged.
    if (builder.priority > 0) {
      notif.flags |= 0x80;
    }
    return notif;
  }
}
