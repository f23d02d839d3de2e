/*
 * Serves both buttons of the paging-options dialog built in SettingsFragment.onClick. The
 * constructor receives the three paging flags as they stood when the dialog opened. On confirm,
 * the listener reads the three checkboxes, logs one event per flag that changed, and writes all
 * three settings. Either button then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.settings.SettingsManager;

final class PagingConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingsFragment owner;
    final ButtonDialog dialog;
    /**
     * These snapshot values are compared with the checkbox states only to decide which changes to
     * log.
     */
    final boolean initialButton;
    final boolean initialTouch;
    final boolean initialVolume;

    PagingConfirmListener(SettingsFragment settingsfragment,
        ButtonDialog buttondialog, boolean buttonpaging, boolean touchpaging, boolean volumepaging)
    {
        owner = settingsfragment;
        dialog = buttondialog;
        initialButton = buttonpaging;
        initialTouch = touchpaging;
        initialVolume = volumepaging;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE; the negative button skips straight to dismissing.
        if (i == -1)
        {
            boolean buttonPaging = ((com.opera.android.custom_views.CheckBox) dialog
                    .findViewById(2131362472)).isChecked();
            boolean touchPaging = ((com.opera.android.custom_views.CheckBox) dialog
                    .findViewById(2131362473)).isChecked();
            boolean volumePaging = ((com.opera.android.custom_views.CheckBox) dialog
                    .findViewById(2131362474)).isChecked();
            // A flag turned on logs the On label and a flag turned off logs the Off label; an
            // unchanged flag logs nothing.
            if (initialButton != buttonPaging)
            {
                String action = buttonPaging ? "PButtonOn" :
                    "PButtonOff";
                EventLogger.logEvent(StatCategory.UI,
                		UsageEvent2.FUNCTION_MENU_PAGE.reportName, action);
            }
            if (initialTouch != touchPaging)
            {
                String action = touchPaging ? "PTouchOn" :
                    "PTouchOff";
                EventLogger.logEvent(StatCategory.UI,
                		UsageEvent2.FUNCTION_MENU_PAGE.reportName, action);
            }
            if (initialVolume != volumePaging)
            {
                String action = volumePaging ? "PVolumeOn" :
                    "PVolumeOff";
                EventLogger.logEvent(StatCategory.UI,
                		UsageEvent2.FUNCTION_MENU_PAGE.reportName, action);
            }
            // All three settings are written on confirm, even unchanged ones.
            SettingsManager.getInstance().setBoolean("button_paging_up_down",buttonPaging);
            SettingsManager.getInstance().setBoolean("click_paging_up_down",touchPaging);
            SettingsManager.getInstance().setBoolean("volume_paging_up_down",volumePaging);
        }
        // Reached for both buttons, so the dialog always closes.
        dialogInterface.dismiss();
    }
}
