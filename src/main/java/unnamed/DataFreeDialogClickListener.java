/*
 * Handles both buttons of the data-free download notice dialog: it stores the checkbox choice and
 * runs the deferred action only on the positive button.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.SettingsManager;

final class DataFreeDialogClickListener implements DialogInterface.OnClickListener
{
    final WebviewDownloadManager manager;
    final ButtonDialog dialog;
    final Runnable onConfirm;


    DataFreeDialogClickListener(WebviewDownloadManager manager, ButtonDialog dialog,
            Runnable onConfirm)
    {
        this.manager = manager;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
    }


    @Override
    public final void onClick(DialogInterface editDialog, int selection)
    {
        // A checked box turns the notice off. The setting is saved for either button, so
        // cancelling still records it.
        boolean enabled = !((CheckBox) dialog.findViewById(R.id.common_checkbox)).isChecked();
        SettingsManager.getInstance().setBoolean("download_notification_in_data_free_mode", enabled);

        if (selection == DialogInterface.BUTTON_POSITIVE)
        {
            onConfirm.run();
        }
        editDialog.dismiss();
    }
}
