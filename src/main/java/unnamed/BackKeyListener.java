package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final PopupController controller;

	BackKeyListener(PopupController paramPopupController) {
		this.controller = paramPopupController;
	}

	@Override
	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		boolean bool = true;
		if ((paramInt == 4) && (paramKeyEvent.getAction() == 1)) {
			this.controller.reset();
		} else {
			bool = false;
		}
		return bool;
	}
}
