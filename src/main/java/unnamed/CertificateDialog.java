/*
 * Dialog that shows a prebuilt certificate view with one OK button. The view and the owning
 * factory are supplied by CertificateDialogFactory.createDialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

final class CertificateDialog extends ButtonDialog {
    final ViewGroup content;
    final CertificateDialogFactory factory;

    CertificateDialog(CertificateDialogFactory factory, Context context, ViewGroup content) {
        super(context);
        this.factory = factory;
        this.content = content;
    }

    /**
     * The custom view is installed before the title and the OK button are set, and that button's
     * listener reports back through the factory.
     */
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setCustomView(this.content);
        final CertificateDialogFactory cert = this.factory;
        setTitle(R.string.ssl_certificate);
        setPositiveButton(R.string.ok, new CertificateOkListener(cert, this));
    }
}
