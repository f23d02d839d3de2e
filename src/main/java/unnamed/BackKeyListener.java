/*
 * Closes the popup when Back is released: a Back key-up resets the PopupController, which removes
 * the view, cancels the timer and zeroes the shown count, and the event is reported as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final PopupController controller;

	BackKeyListener(PopupController popupController) {
		this.controller = popupController;
	}

	@Override
	public final boolean onKey(View view, int keyCode,
			KeyEvent event) {
		boolean handled = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			this.controller.reset();
		} else {
			handled = false;
		}
		return handled;
	}
}
