/*
 * Runnable that, when run, passes itself back to a static activity method to be rescheduled.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class DeferredRunnable implements Runnable {
	final OperaMainActivity activity;

	public DeferredRunnable(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OperaMainActivity.reschedule(activity, this);
	}
}
