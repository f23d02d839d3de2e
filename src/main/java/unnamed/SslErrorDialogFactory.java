/*
 * Builds the SSL warning dialog. createDialog inflates a list layout, adds one text row for each
 * error code the SslError reports, and wraps the layout in an SslErrorDialog. The button and
 * cancel listeners take the factory and report back through its callback; dismiss and cancel both
 * end in onDismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SslErrorDialogFactory implements DialogFactory {
    final SslErrorCallback callback;
    private final SslError error;

    public SslErrorDialogFactory(SslErrorCallback callback, SslError error) {
        this.callback = callback;
        this.error = error;
    }

    /**
     * Inflates the row with the container as parent but not attached, so it gets the container's
     * layout params, then adds it at the end.
     */
    private static void addErrorRow(LayoutInflater inflater, LinearLayout container, int messageResource) {
        TextView view = (TextView) inflater.inflate(R.layout.h3msgv3_ssl_error_item, container, false);
        view.setText(messageResource);
        container.addView(view);
    }

    @Override
    public final Dialog createDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.h3msgv3_ssl_error, null);
        // Rows follow the order of these checks, not the code values. Several reported codes
        // produce several rows.
        if (this.error != null) {
            if (this.error.hasError(3)) {
                addErrorRow(inflater, content, R.string.ssl_err_certificate_authority_unknown);
            }
            if (this.error.hasError(2)) {
                addErrorRow(inflater, content, R.string.ssl_err_certificate_expired);
            }
            if (this.error.hasError(1)) {
                addErrorRow(inflater, content, R.string.ssl_err_certificate_authority_invalid);
            }
            if (this.error.hasError(0)) {
                addErrorRow(inflater, content, R.string.ssl_err_certificate_domain_name_mismatch);
            }
            if (this.error.hasError(4)) {
                addErrorRow(inflater, content, R.string.ssl_err_certificate_not_yet_valid);
            }
            if (this.error.hasError(5)) {
                addErrorRow(inflater, content, R.string.ssl_err_certificate_revoked);
            }
            // A non-null error with none of the checked codes still gets a generic row, and with
            // assertions enabled this fails first. A null error leaves the list empty.
            if (content.getChildCount() == 0) {
                assert false;
                addErrorRow(inflater, content, R.string.ssl_err_certificate_invalid);
            }
        }
        Dialog dialog = new SslErrorDialog(this, context, content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new SslErrorCancelListener(this));
        return dialog;
    }

    @Override
    public final void dismiss() {
        this.callback.onDismiss();
    }
}
