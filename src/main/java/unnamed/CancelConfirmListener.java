package unnamed;

import android.content.DialogInterface;

/**
 * Answers the "download file no longer exists" dialog: yes removes the entry from the list.
 */
final class CancelConfirmListener implements DialogInterface.OnClickListener {
    final DownloadManager2 manager;
    final DownloadItem item;

    CancelConfirmListener(DownloadManager2 manager, DownloadItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            manager.removeDownload(item, false);
        }
        dialog.dismiss();
    }
}
