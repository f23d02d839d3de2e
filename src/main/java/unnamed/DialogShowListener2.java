/*
 * On show, if hideKeyboardOnShow is set and an EditText has focus, asks SoftInputHelper to show
 * input for it. It then forwards the event to the listener stored by
 * ButtonDialog.setOnShowListener, if any.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class DialogShowListener2 implements DialogInterface.OnShowListener {
    final ButtonDialog dialog;

    DialogShowListener2(ButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        if (this.dialog.hideKeyboardOnShow && this.dialog.getCurrentFocus() instanceof EditText) {
            SoftInputHelper.showSoftInput2(this.dialog.getCurrentFocus());
        }

        if (this.dialog.showListener != null) {
            this.dialog.showListener.onShow(dialog);
        }
    }
}
