/*
 * Bubble cancel listener that dismisses the activity's popups when a bubble is cancelled and does
 * nothing when one is detached.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class MainListener implements BubbleCancelListener {
	final OperaMainActivity activity;

	public MainListener(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancelled() {
		OperaMainActivity.dismissPopups(activity);
	}

	@Override
	public final void onDetached() {
		// Intentionally empty
	}
}
