/*
 * Handles the buttons of the continue-download dialog and logs whether the user confirmed. On
 * confirm it reconnects to the download service, first asking again through the data-free notice
 * dialog when that notice is turned on.
 */
package unnamed;

import android.content.DialogInterface;

public final class ContinueDialogClickListener implements DialogInterface.OnClickListener
{
    final WebviewDownloadManager manager;


    public ContinueDialogClickListener(WebviewDownloadManager manager)
    {
        this.manager = manager;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        boolean confirmed = which == DialogInterface.BUTTON_POSITIVE;
        EventLogger.logEventAsync(StatCategory.UI, true,
                UsageEvent2.DOWNLOAD_CONTINUE_DIALOG.reportName, confirmed ? "1" : "0");

        if (confirmed)
        {
            if (!WebviewDownloadManager.shouldNotifyOnMobileData())
            {
                manager.bindDownloadService();
                // Tells the service connection callback to resume downloads once it has read the
                // service's list.
                manager.refreshPending = true;
            }
            else
            {
                manager.showConfirmDialog(new ContinueDownloadTask(this));
            }
        }

        dialog.dismiss();
    }
}
