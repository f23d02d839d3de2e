/*
 * Handles the clear-history confirmation: a positive answer wipes all history through
 * HistoryManager, and any answer closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearConfirmListener implements DialogInterface.OnClickListener {
    final HistoryFragment fragment;

    ClearConfirmListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; the negative button only dismisses.
        if(which == -1) {
            HistoryManager.getInstance().reset();
        }
        dialogInterface.dismiss();
    }
}
