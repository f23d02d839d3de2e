/*
 * Adapts a view click into a DialogInterface.OnClickListener call that passes the owning dialog
 * and the button's which code, for example -1 for positive; the listener must be non-null.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener {
    final DialogButton dialogButton;
    final DialogInterface.OnClickListener listener;

    DialogButtonClickListener(DialogButton dialogButton, DialogInterface.OnClickListener listener) {
        this.dialogButton = dialogButton;
        this.listener = listener;
    }

    public final void onClick(View view) {
        this.listener.onClick(this.dialogButton.dialog, this.dialogButton.which);
    }
}
