/*
 * Handles the two buttons of the banner that ReminderNotifier builds for types 1 and 2.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.SettingsManager;

final class ReminderClickListener implements View.OnClickListener {
    ReminderClickListener() {
        super();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // This button turns compression on and shows a confirming toast before hiding the banner.
        // The other button only hides it, and any other view is ignored.
        if(id == 2131362127) {
            SettingsManager.getInstance().setBoolean("compression", true);
            ThemedToast.makeText(DeviceInfo2.getMainActivity(), 2131296680, ThemedToast.LENGTH_SHORT).show();
            BannerManager.hide();
        }
        else if(id == 2131362128) {
            BannerManager.hide();
        }
    }
}
