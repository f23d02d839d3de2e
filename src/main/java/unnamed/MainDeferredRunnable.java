/*
 * Runnable that asks the activity to run its deferred task through a static method.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class MainDeferredRunnable implements Runnable {
	final OperaMainActivity activity;

	public MainDeferredRunnable(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OperaMainActivity.runDeferredTask(activity);
	}
}
