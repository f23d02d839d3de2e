/*
 * Positive-button handler for SslErrorDialog. It reports onProceed to the factory's callback and
 * then closes the dialog it was created with.
 */
package unnamed;

import android.content.DialogInterface;

final class SslErrorOkListener implements DialogInterface.OnClickListener {
    final ButtonDialog dialog;
    final SslErrorDialogFactory factory;

    SslErrorOkListener(SslErrorDialogFactory factory, ButtonDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.factory.callback.onProceed();
        this.dialog.dismiss();
    }
}
