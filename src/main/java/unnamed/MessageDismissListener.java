/*
 * OK handler for MessageDialogFactory dialogs; it only dismisses the dialog it receives.
 */
package unnamed;

import android.content.DialogInterface;

final class MessageDismissListener implements DialogInterface.OnClickListener {
    final MessageDialogFactory factory;

    MessageDismissListener(MessageDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
