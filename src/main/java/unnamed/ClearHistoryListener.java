/*
 * Confirmation handler for HistoryPage's clear dialog: on the positive button it resets history
 * and logs a clear event whose label records which control opened the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearHistoryListener implements DialogInterface.OnClickListener {
    final HistoryPage page;
    final boolean fromBottomButton;

    ClearHistoryListener(HistoryPage page, boolean fromBottomButton) {
        this.page = page;
        this.fromBottomButton = fromBottomButton;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            HistoryManager.getInstance().reset();
            // HistoryPage passes true from its history_edit click and false from clear_main, so
            // the label tells those two entry points apart.
            EventLogger.logEventAsync(StatCategory.UI, true,
                    UsageEvent2.HISTORY_CLEAR.reportName, fromBottomButton ? "byBottomButton" : "byPageContextMenu");
        }
        dialog.dismiss();
    }
}
