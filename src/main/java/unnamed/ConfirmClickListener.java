/*
 * Shared handler for the positive and negative buttons. A which of -1
 * (DialogInterface.BUTTON_POSITIVE) maps to POSITIVE and any other button to NEGATIVE; the dialog
 * is dismissed afterwards.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogFactory factory;

    ConfirmClickListener(ConfirmDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.factory.callback.onResult(which == -1 ? ConfirmResult.POSITIVE : ConfirmResult.NEGATIVE);
        dialog.dismiss();
    }
}
