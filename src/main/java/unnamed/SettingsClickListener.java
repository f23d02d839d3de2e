/*
 * Click listener for settings status buttons. While the page is attached and visible, it posts an
 * option dialog built from the button caption and the stored setting key, then logs the click
 * unless the view id is one of three excluded ids.
 */
package unnamed;

import android.view.View;

import com.opera.android.settings.StatusButton;

final class SettingsClickListener implements View.OnClickListener {
    final SettingsCheckBoxPage page;
    final String key;

    SettingsClickListener(SettingsCheckBoxPage settingscheckboxpage1, String s) {
        page = settingscheckboxpage1;
        key = s;
    }

    @Override
    public final void onClick(View view) {
        // Clicks while the page is being removed, not yet added or hidden are dropped, and no
        // dialog is posted for them.
        if (!page.isRemoving() && page.isAdded() && !page.isHidden()) {
            StatusButton statusbutton = (StatusButton) view;
            SettingsCheckBoxPage settingscheckboxpage = page;
            String s = statusbutton.getCaption();
            String s1 = key;
            SettingsOptionDialog settingsoptiondialog = SettingsCheckBoxPage.createDescriptor(s, s1);
            OpenFileEvent openfileevent = new OpenFileEvent(settingsoptiondialog);
            EventBus.post(openfileevent);
            int i = view.getId();
            boolean flag;
            // The listed ids set flag, which skips logging; any other id is logged with the view
            // id as the event, once per click.
            switch (i) {
                case 2131361880:
                case 2131361900:
                case 2131361901:
                    flag = true;
                    break;

                default:
                    flag = false;
                    break;
            }
            if (!flag) {
                int k = view.getId();
                EventLogger.logEvent(StatCategory.UI, k);
            }
        }
    }
}
