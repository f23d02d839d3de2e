/*
 * OK-button handler for CertificateDialog. It reports onDismiss to the factory's callback and then
 * closes the dialog it was created with.
 */
package unnamed;

import android.content.DialogInterface;

final class CertificateOkListener implements DialogInterface.OnClickListener {
    final ButtonDialog dialog;
    final CertificateDialogFactory factory;

    CertificateOkListener(CertificateDialogFactory factory, ButtonDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.factory.listener.onDismiss();
        this.dialog.dismiss();
    }
}
