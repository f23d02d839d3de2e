/*
 * Runnable that marks the activity's pending state as ready, then runs any pending task and clears
 * it only after the task has finished.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class PendingRunnable implements Runnable {
	final OperaMainActivity activity;

	public PendingRunnable(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OperaMainActivity.onPendingReady(activity);
		if(OperaMainActivity.getPendingTask(activity) != null) {
			OperaMainActivity.getPendingTask(activity).run();
			OperaMainActivity.clearPendingTask(activity);
		}
	}
}
