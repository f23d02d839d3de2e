/*
 * Task callback that passes each onAction call on to the activity's static task-callback handler.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class MainCallback implements TaskCallback {
	final OperaMainActivity activity;

	public MainCallback(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		OperaMainActivity.onTaskCallback(activity);
	}
}
