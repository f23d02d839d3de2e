/*
 * Popup layout that shows up to three notification items from a Template: item 0 with a title and
 * an image, and items 1 and 2 with a title and brief text, plus a close button. One instance is
 * shared across the process and is created on first use with the shorter screen side in pixels.
 * setData binds each item's views and URL into a list of holders that a single click listener
 * reads. onConfigurationChanged uses the same list to switch brief text between two lines in
 * portrait and one in landscape on narrow screens.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationView extends LinearLayout {
	/**
	 * Singleton: later getInstance calls ignore their arguments and return the first view, with
	 * its first Context and width.
	 */
	private static NotificationView instance;
	private TextView closeView;
	final Context context;
	List items;
	/**
	 * Set once at construction; PopupController passes the shorter display side, so rotation does
	 * not change it.
	 */
	private final int screenWidth;
	/**
	 * Set by the window attach and detach callbacks; PopupController.removeView reads it to remove
	 * only a view that is actually shown.
	 */
	boolean attached;

	private NotificationView(Context paramContext, int paramInt) {
		super(paramContext);
		// The view ids looked up in setData must exist in this inflated layout.
		inflate(paramContext, 2130903295, this);
		this.context = paramContext;
		this.screenWidth = paramInt;
		this.attached = false;
	}

	public static NotificationView getInstance(Context paramContext,
			int paramInt) {
		if (instance == null) {
			instance = new NotificationView(paramContext, paramInt);
		}
		return instance;
	}

	@Override
	protected final void onAttachedToWindow() {
		this.attached = true;
	}

	@Override
	public final void onConfigurationChanged(Configuration paramConfiguration) {
		// Relies on setData having filled items first.
		Iterator localIterator = this.items.iterator();
		while (localIterator.hasNext()) {
			NotificationItemHolder localItemHolder = (NotificationItemHolder) localIterator.next();
			// Only brief text changes, and only when the shorter side is under 480 px; item 0 has
			// no brief view, so it is skipped.
			if ((localItemHolder.brief != null) && (this.screenWidth < 480)) {
				// Orientation 1 is portrait: allow wrapping and fix the brief at two lines.
				if (paramConfiguration.orientation == 1) {
					localItemHolder.brief.setSingleLine(false);
					localItemHolder.brief.setLines(2);
				}
				// Orientation 2 is landscape: return the brief to a single line.
				if (paramConfiguration.orientation == 2) {
					localItemHolder.brief.setSingleLine(true);
				}
			}
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		this.attached = false;
	}

	public final void setData(Template paramTemplate) {
		// Rebuilt on each call, so holders from an earlier template are dropped; one listener
		// serves all three items and the close button.
		this.items = new ArrayList();
		NotificationItemClickListener localItemClickListener = new NotificationItemClickListener(this);

		NotificationItemHolder localItemHolderA = new NotificationItemHolder((byte) 0);
		localItemHolderA.title = ((TextView) findViewById(2131361817));
		// getValue returns null for a missing key or for an index past the template's item count,
		// so a missing value leaves the view's current text or image in place.
		String str1 = (String) paramTemplate.getValue(0, "title");
		if (str1 != null) {
			localItemHolderA.title.setText(str1);
		}
		localItemHolderA.image = ((ImageView) findViewById(2131361816));
		Bitmap localBitmap = (Bitmap) paramTemplate.getValue(0, "bitmap");
		if (localBitmap != null) {
			localItemHolderA.image.setImageBitmap(localBitmap);
		}
		localItemHolderA.container = findViewById(2131361815);
		localItemHolderA.container.setOnClickListener(localItemClickListener);
		// Stored on the holder even when null.
		localItemHolderA.url = ((String) paramTemplate.getValue(0, "url"));
		this.items.add(localItemHolderA);

		NotificationItemHolder localItemHolderB = new NotificationItemHolder((byte) 0);
		localItemHolderB.title = ((TextView) findViewById(2131361821));
		String str2 = (String) paramTemplate.getValue(1, "title");
		if (str2 != null) {
			localItemHolderB.title.setText(str2);
		}
		localItemHolderB.brief = ((TextView) findViewById(2131361822));
		String str3 = (String) paramTemplate.getValue(1, "brief");
		if (str3 != null) {
			localItemHolderB.brief.setText(str3);
		}
		localItemHolderB.container = findViewById(2131361820);
		localItemHolderB.container.setOnClickListener(localItemClickListener);
		localItemHolderB.url = ((String) paramTemplate.getValue(1, "url"));
		this.items.add(localItemHolderB);

		NotificationItemHolder localItemHolderC = new NotificationItemHolder((byte) 0);
		localItemHolderC.title = ((TextView) findViewById(2131361825));
		String str4 = (String) paramTemplate.getValue(2, "title");
		if (str4 != null) {
			localItemHolderC.title.setText(str4);
		}
		localItemHolderC.brief = ((TextView) findViewById(2131361826));
		String str5 = (String) paramTemplate.getValue(2, "brief");
		if (str5 != null) {
			localItemHolderC.brief.setText(str5);
		}
		localItemHolderC.container = findViewById(2131361824);
		localItemHolderC.container.setOnClickListener(localItemClickListener);
		localItemHolderC.url = ((String) paramTemplate.getValue(2, "url"));
		this.items.add(localItemHolderC);

		// The close button shares the item listener.
		this.closeView = ((TextView) findViewById(2131361829));
		this.closeView.setOnClickListener(localItemClickListener);
	}
}
