/*
 * Runnable that starts the activity's startup task through a static call when run.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class MainRunnable2 implements Runnable {
	final OperaMainActivity activity;

	public MainRunnable2(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OperaMainActivity.runStartupTask(activity);
	}
}
