/*
 * Restyles the positive button of the data-free notice dialog when the dialog is shown.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

public final class DialogShowListener
    implements DialogInterface.OnShowListener
{

    final WebviewDownloadManager manager;
    final ButtonDialog dialog;

    public DialogShowListener(WebviewDownloadManager manager, ButtonDialog dialogBuilder)
    {
        this.manager = manager;
        dialog = dialogBuilder;
    }

    public final void onShow(DialogInterface dialogInterface)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE, and the null check skips styling when the dialog
        // has no such button.
        Button alertDialog = dialog.getButton(-1);
        if(alertDialog != null)
        {
            alertDialog.setTextColor(DeviceInfo2.getAppContext().getResources().getColorStateList(R.color.download_prompt_dialog_button_text_color));
            alertDialog.setBackgroundResource(R.drawable.alert_dialog_button_selector);
        }
    }
}
