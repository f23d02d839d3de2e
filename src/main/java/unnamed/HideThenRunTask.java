/*
 * Runnable that first hides the activity's overlay and then runs the follow-up action; with a null
 * action it only hides the overlay.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class HideThenRunTask implements Runnable {
	final OperaMainActivity activity;
	final Runnable action;

	public HideThenRunTask(OperaMainActivity activity, Runnable action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void run() {
		OperaMainActivity.getOverlay(activity).setShowing(false);
		if(action != null) {
			action.run();
		}
	}
}
