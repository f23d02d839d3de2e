/*
 * Checkbox listener that saves the new checked state under the checkbox's tag key, then logs a UI
 * statistic with the stored position id and the state as text from EventLogger.booleanToString.
 */
package unnamed;

import com.opera.android.custom_views.CheckBox;

final class SettingsCheckListener implements CheckBoxListener {
    final SettingsCheckBoxPage page;
    final int position;

    SettingsCheckListener(SettingsCheckBoxPage settingscheckboxpage1, int i) {
        page = settingscheckboxpage1;
        position = i;
    }

    @Override
    public final void onCheckedChanged(CheckBox checkbox) {
        SettingsCheckBoxPage settingscheckboxpage = page;
        SettingsCheckBoxPage.saveSetting(checkbox);
        StatCategory statcategory = StatCategory.UI;
        int i = position;
        String s = EventLogger.booleanToString(checkbox.isChecked());
        EventLogger.logEvent(statcategory, i, s);
    }
}
