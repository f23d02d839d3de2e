/*
 * Singleton that builds what notifications need: broadcast intents keyed by message id,
 * cancellation by message id tag, and resource ids looked up by name in the app's own package. The
 * context and notificationManager fields are public and must be set before any method that uses
 * them is called.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class NotificationHelper {

	private static NotificationHelper INSTANCE = new NotificationHelper();
	public Context context;
	public NotificationManager notificationManager;
	public boolean enabled;

	public static NotificationHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Below API 14 it returns a fixed value, and exactly on API 14 the current time. Above API 14
	 * it returns the next UTC day boundary in milliseconds: at 129600000 (1.5 days) it gives (1 +
	 * 1) * 86400000 = 172800000.
	 */
	static long nextTriggerTime() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return 17000000;
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return (1 + (System.currentTimeMillis() / (24 * 3600 * 1000))) * (24 * 3600 * 1000);
		} else {
			return System.currentTimeMillis();
		}
	}

	final PendingIntent createPendingIntent(String action, String messageId, String url) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		// Extras are not compared when pending intents are matched, so putting the message id in
		// the data URI gives each message its own pending intent.
		intent.setData(Uri.parse("content://" + messageId));
		intent.putExtra("message_id", messageId);
		intent.putExtra("message_url", url);
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}

	public final void cancelNotification(String messageId) {
		// The message id is the tag and 0 the id, so this cancels only a notification posted with
		// that same tag and id.
		notificationManager.cancel(messageId, 0);
	}

	final int getNotificationIconId() {
		// getIdentifier returns 0 when no resource with that name and type exists.
		return context.getResources().getIdentifier("notification_icon", "drawable", context.getPackageName());
	}

	final int getLayoutId(String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	final int getViewId(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
