/*
 * Reads the decor view's mStatusGuard field by reflection and, when it holds a View, sets the
 * view's height to the top margin of the given params.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class StatusGuardUpdater implements Runnable {
	final StatusGuardListener owner;
	final LinearLayout.LayoutParams params;

	StatusGuardUpdater(StatusGuardListener owner, LinearLayout.LayoutParams params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final void run() {
		Object statusGuard = ReflectionUtils.getFieldValue(owner.decorView, "mStatusGuard");
		if (statusGuard instanceof View) {
			View view = (View) statusGuard;
			FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams) view.getLayoutParams();
			// Skips equal heights so no needless relayout is requested.
			if (lparams.height != params.topMargin) {
				lparams.height = params.topMargin;
				view.setLayoutParams(lparams);
			}
		}
	}
}
