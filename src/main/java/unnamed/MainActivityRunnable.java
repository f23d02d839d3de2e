/*
 * Runnable that, when run, makes the activity run its queued task through a static method.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class MainActivityRunnable implements Runnable {
	final OperaMainActivity activity;

	public MainActivityRunnable(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OperaMainActivity.runQueuedTask(activity);
	}
}
