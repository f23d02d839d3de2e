/*
 * Runnable that calls the activity's resume task through a static method when run.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ResumeRunnable implements Runnable {
	final OperaMainActivity activity;

	public ResumeRunnable(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OperaMainActivity.onResumeTask(activity);
	}
}
