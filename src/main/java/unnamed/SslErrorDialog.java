/*
 * SSL warning dialog with Proceed, Cancel and certificate-details buttons, each wired to a
 * listener that reports to SslErrorCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

final class SslErrorDialog extends ButtonDialog {
    final ViewGroup content;
    final SslErrorDialogFactory factory;

    SslErrorDialog(SslErrorDialogFactory factory, Context context, ViewGroup content) {
        super(context);
        this.factory = factory;
        this.content = content;
    }

    /**
     * The content goes in before the buttons. The neutral button is set through the field, using a
     * string label rather than a resource id. The spacing update comes after all three buttons are
     * in place.
     */
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        setCustomView(this.content);
        SslErrorDialogFactory cert = this.factory;
        setTitle(R.string.ssl_certificate_dialog_title);
        setPositiveButton(R.string.ssl_error_proceed, new SslErrorOkListener(cert, this));
        setNegativeButton(R.string.cancel, new SslErrorBackListener(cert, this));
        SslErrorDetailsListener detailsListener = new SslErrorDetailsListener(cert, this);
        String buttonLabel = getContext().getString(R.string.ssl_error_view_certificate_dialog_button);
        this.neutralButton.setTextAndListener(buttonLabel, detailsListener);
        updateButtonSpacing();
    }
}
