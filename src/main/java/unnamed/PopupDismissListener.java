/*
 * Popup dismiss listener that reports each popup dismissal to the activity through a static
 * method.
 */
package unnamed;

import android.widget.PopupWindow;

import com.opera.android.OperaMainActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final OperaMainActivity activity;

	public PopupDismissListener(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		OperaMainActivity.onPopupDismissed(activity);
	}
}
