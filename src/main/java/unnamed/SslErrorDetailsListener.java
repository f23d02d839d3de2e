/*
 * Neutral-button handler for SslErrorDialog. It reports onViewDetails to the factory's callback
 * and then closes the dialog it was built with.
 */
package unnamed;

import android.content.DialogInterface;

final class SslErrorDetailsListener implements DialogInterface.OnClickListener {
    final ButtonDialog dialog;
    final SslErrorDialogFactory factory;

    SslErrorDetailsListener(SslErrorDialogFactory factory, ButtonDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.factory.callback.onViewDetails();
        this.dialog.dismiss();
    }
}
