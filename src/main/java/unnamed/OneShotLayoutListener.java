/*
 * Global-layout listener that runs its callback on the next layout pass and then unregisters
 * itself, so the callback runs once; ViewUtils.runOnGlobalLayout installs it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LayoutCallback callback;
	final View target;

	OneShotLayoutListener(LayoutCallback layoutCallback, View view) {
		this.callback = layoutCallback;
		this.target = view;
	}

	@Override
	@SuppressLint({"WrongCall"})
	public final void onGlobalLayout() {
		this.callback.onLayout();
		ViewUtils.removeGlobalLayoutListener(this.target.getViewTreeObserver(), this);
	}
}
