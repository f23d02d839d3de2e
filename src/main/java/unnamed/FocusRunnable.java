/*
 * Runnable that gives focus to the activity's URL field and then shows the soft keyboard for
 * whichever view holds focus after that.
 */
package unnamed;

import android.view.View;

import com.opera.android.OperaMainActivity;

public final class FocusRunnable implements Runnable {
	final OperaMainActivity activity;

	public FocusRunnable(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		OperaMainActivity.getUrlField(activity).requestFocus();
		View currentFocus = activity.getCurrentFocus();
		SoftInputHelper.showSoftInput2(currentFocus);
	}
}
