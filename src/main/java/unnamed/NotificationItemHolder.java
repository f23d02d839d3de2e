/*
 * Holds one notification item's views and the url that its click dispatches.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NotificationItemHolder {
	View container;
	ImageView image;
	TextView title;
	TextView brief;
	String url;

	private NotificationItemHolder() {
	}

	/**
	 * The byte argument is ignored.
	 */
	NotificationItemHolder(byte paramByte) {
		this();
	}
}
