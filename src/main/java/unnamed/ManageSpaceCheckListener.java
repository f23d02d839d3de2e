/*
 * Listener for a master checkbox on the manage-space screen. Checking it ticks the five data
 * checkboxes and disables them; unchecking enables them again but leaves them ticked.
 */
package unnamed;

import com.opera.android.ManageSpaceActivity;
import com.opera.android.custom_views.CheckBox;

public final class ManageSpaceCheckListener implements CheckBoxListener {
	final ManageSpaceActivity activity;

	public ManageSpaceCheckListener(ManageSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CheckBox checkBox) {
		boolean checked = checkBox.isChecked();
		// Unchecking does not clear the five boxes, so they stay ticked until the user changes
		// them.
		if (checked) {
			ManageSpaceActivity.getCacheBox(activity).setChecked(true);
			ManageSpaceActivity.getWebStorageBox(activity).setChecked(true);
			ManageSpaceActivity.getDatabasesBox(activity).setChecked(true);
			ManageSpaceActivity.getCookiesBox(activity).setChecked(true);
			ManageSpaceActivity.getSettingsBox(activity).setChecked(true);
		}
		// While the master box is checked the five boxes are disabled, so none can be unticked on
		// its own.
		boolean enable = !checked;
		ManageSpaceActivity.getCacheBox(activity).setEnabled(enable);
		ManageSpaceActivity.getWebStorageBox(activity).setEnabled(enable);
		ManageSpaceActivity.getDatabasesBox(activity).setEnabled(enable);
		ManageSpaceActivity.getCookiesBox(activity).setEnabled(enable);
		ManageSpaceActivity.getSettingsBox(activity).setEnabled(!checked);
	}
}
