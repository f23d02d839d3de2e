/*
 * On cancel, reports onDismiss through the factory, the same result as the negative button.
 */
package unnamed;

import android.content.DialogInterface;

final class SslErrorCancelListener implements DialogInterface.OnCancelListener {
    final SslErrorDialogFactory factory;

    SslErrorCancelListener(SslErrorDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.factory.dismiss();
    }
}
