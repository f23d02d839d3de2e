/*
 * Popup dismiss listener that tells the activity, through a static method, each time the menu
 * popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.opera.android.OperaMainActivity;

public final class MenuDismissListener implements PopupWindow.OnDismissListener {
	final OperaMainActivity activity;

	public MenuDismissListener(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		OperaMainActivity.onMenuDismissed(activity);
	}
}
