/*
 * Cancel handler set by CheckDialogFactory.createDialog, so a cancelled dialog reaches the
 * callback through the same cancel path as the negative button.
 */
package unnamed;

import android.content.DialogInterface;

final class CheckCancelListener implements DialogInterface.OnCancelListener {
    final CheckDialogFactory factory;

    CheckCancelListener(CheckDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.factory.cancel();
    }
}
