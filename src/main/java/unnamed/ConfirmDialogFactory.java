/*
 * Builds a yes/no dialog from resource ids and reports the choice as a ConfirmResult through the
 * ButtonListener. Both buttons share one ConfirmClickListener, which tells them apart by button
 * id. Calling dismiss on the factory reports CANCEL.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDialogFactory implements DialogFactory {
    final ButtonListener callback;
    private final int messageRes;
    private final int negativeRes;
    private final int positiveRes;
    private final int titleRes;

    public ConfirmDialogFactory(int titleRes, int messageRes, int positiveRes, int negativeRes, ButtonListener callback) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.negativeRes = negativeRes;
        this.callback = callback;
    }

    @Override
    public final Dialog createDialog(Context context) {
        ButtonDialog dialog = new ButtonDialog(context);
        // A titleRes of 0 leaves the dialog without a title.
        if (this.titleRes != 0) {
            dialog.setTitle(this.titleRes);
        }
        dialog.setMessageFromResource(this.messageRes);
        dialog.setCanceledOnTouchOutside(false);
        // One listener serves both buttons; the button id it receives decides between POSITIVE and
        // NEGATIVE.
        DialogInterface.OnClickListener listener = new ConfirmClickListener(this);
        dialog.setPositiveButton(this.positiveRes, listener);
        dialog.setNegativeButton(this.negativeRes, listener);
        return dialog;
    }

    @Override
    public final void dismiss() {
        this.callback.onResult(ConfirmResult.CANCEL);
    }
}
