package unnamed;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.SettingsManager;

/**
 * Stores the "don't ask again" box of the data-savings toggle confirmation.
 */
final class TurboSettingCheckListener implements CheckBoxListener {
    final WebPassPlans plans;

    TurboSettingCheckListener(WebPassPlans plans) {
        this.plans = plans;
    }

    @Override
    public void onCheckedChanged(CheckBox checkBox) {
        SettingsManager.getInstance().setBoolean("webpass_supress_turbo_setting_confirmation", checkBox.isChecked());
    }
}
