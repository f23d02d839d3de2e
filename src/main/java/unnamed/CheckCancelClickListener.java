/*
 * Negative-button handler for CheckDialog. It goes through CheckDialogFactory.cancel, which calls
 * the callback's onAccept, and then dismisses the dialog passed in at construction rather than the
 * one given to onClick.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class CheckCancelClickListener implements DialogInterface.OnClickListener {
    final ButtonDialog dialog;
    final CheckDialogFactory factory;

    CheckCancelClickListener(CheckDialogFactory factory, ButtonDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((CheckBox) this.dialog.findViewById(R.id.not_show_again)).isChecked();
        this.factory.cancel();
        this.dialog.dismiss();
    }
}
