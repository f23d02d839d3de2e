/*
 * Handles the reminder dialog's two buttons: one only dismisses, the other dismisses and then
 * turns the compression setting on with a confirming toast.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.opera.android.settings.SettingsManager;

final class ReminderDialogClickListener implements View.OnClickListener {
    final ReminderDialogBinder binder;
    final Dialog dialog;

    ReminderDialogClickListener(ReminderDialogBinder binder, Dialog dialog) {
        super();
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Clicks from views with any other id do nothing.
        if(id == 2131362133) {
            this.dialog.dismiss();
        }
        else if(id == 2131362134) {
            this.dialog.dismiss();
            SettingsManager.getInstance().setBoolean("compression", true);
            ThemedToast.makeText(DeviceInfo2.getMainActivity(), 2131296680, ThemedToast.LENGTH_SHORT).show();
        }
    }
}
