/*
 * Negative-button handler for SslErrorDialog. It goes through the factory's dismiss, so the
 * callback gets onDismiss, and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class SslErrorBackListener implements DialogInterface.OnClickListener {
    final ButtonDialog dialog;
    final SslErrorDialogFactory factory;

    SslErrorBackListener(SslErrorDialogFactory factory, ButtonDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.factory.dismiss();
        this.dialog.dismiss();
    }
}
