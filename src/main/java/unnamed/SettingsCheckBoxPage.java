/*
 * Fragment base for settings pages whose checkboxes carry their setting key as the view tag; the
 * static helpers read and write SettingsManager through that tag.
 */
package unnamed;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.SettingsManager;

public class SettingsCheckBoxPage extends AnimatedFragment {

    protected static SettingsOptionDialog createDescriptor(String title, String option) {
        return SettingsOptionDialog.newInstance(title, option);
    }

    public static boolean isSettingEnabled(CheckBox checkbox) {
        return SettingsManager.getInstance().isSettingOn(checkbox.getTag().toString());
    }

    protected static void saveSetting(CheckBox checkbox) {
        String s = checkbox.getTag().toString();
        SettingsManager.getInstance().setBoolean(s, checkbox.isChecked());
    }

    /**
     * Sets the state before attaching the listener; i is the statistic id that the listener logs
     * on each later change.
     */
    public final void bindCheckBox(CheckBox checkbox, boolean flag, int i) {
        checkbox.setChecked(flag);
        checkbox.setListener(new SettingsCheckListener(this, i));
    }
}
