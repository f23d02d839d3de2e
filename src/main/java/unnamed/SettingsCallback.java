/*
 * Menu action that passes each activation to the activity's settings-action handler through a
 * static method.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class SettingsCallback implements MenuAction {
	final OperaMainActivity activity;

	public SettingsCallback(OperaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		OperaMainActivity.onSettingsAction(activity);
	}
}
