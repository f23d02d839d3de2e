/*
 * Button handler for ClearHistoryDialog: a positive press resets all history through
 * HistoryManager, and the dialog is dismissed for every button, negative included.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearDialogListener implements DialogInterface.OnClickListener {
    final ClearHistoryDialog dialog;

    ClearDialogListener(ClearHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            HistoryManager.getInstance().reset();
        }
        dialog.dismiss();
    }
}
