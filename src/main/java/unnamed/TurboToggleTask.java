/*
 * Runs on the UI thread when page script asks to switch Turbo. The switch itself is a
 * CompressionToggleTask, which runs at once unless the WebPassPlans entry is enabled and the
 * suppress-confirmation setting is off. In that case a confirmation dialog is shown instead, and
 * both of its buttons report to a ConfirmDialogListener2 that holds the toggle task.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.SettingsManager;

final class TurboToggleTask implements Runnable {

    final BrowserJsInterface owner;
    final boolean enable;

    TurboToggleTask(BrowserJsInterface jsInterface, boolean flag) {
        this.owner = jsInterface;
        this.enable = flag;
    }

    @Override
    public final void run() {
        WebPassPlans webpassplans = WebPassPlans.getInstance();
        Runnable runnable = new CompressionToggleTask(webpassplans, enable);
        boolean negative;
        if (SettingsManager.getInstance().isSettingOn("webpass_supress_turbo_setting_confirmation") || !webpassplans.isEnabledFor("webpass_201401", false)) {
            negative = false;
        } else {
            negative = true;
        }
        // negative is true only when the confirmation dialog is needed.
        if (negative) {
            OperaMainActivity operamainactivity = DeviceInfo2.getMainActivity();
            // With assertions enabled this fails if there is no main activity.
            if (!WebPassPlans.assertionsOff && operamainactivity == null) {
                throw new AssertionError();
            }
            ButtonDialog buttondialog = new ButtonDialog(operamainactivity);
            LayoutInflater layoutinflater = LayoutInflater.from(operamainactivity);
            buttondialog.setTitle(2131297067);
            ConfirmDialogListener2 confirmdialoglistener = new ConfirmDialogListener2(webpassplans, runnable);
            buttondialog.setPositiveButton(2131296466, confirmdialoglistener);
            buttondialog.setNegativeButton(2131296464, confirmdialoglistener);
            View view = layoutinflater.inflate(2130903290, null);
            buttondialog.removeContentPadding();
            ((TextView) view.findViewById(2131362706)).setText(enable ? 2131297069 : 2131297068);
            CheckBox checkbox = (CheckBox) view.findViewById(2131362707);
            // The checkbox starts from the suppress setting and reports changes to a
            // TurboSettingCheckListener.
            checkbox.setChecked(SettingsManager.getInstance().isSettingOn("webpass_supress_turbo_setting_confirmation"));
            checkbox.setListener(new TurboSettingCheckListener(webpassplans));
            buttondialog.setCustomView(view);
            buttondialog.show();
        } else {
            runnable.run();
        }
    }
}
