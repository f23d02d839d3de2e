/*
 * Builds a read-only dialog that describes an SSL certificate. createDialog inflates a layout,
 * fills in the subject, issuer and validity rows, and wraps the layout in a CertificateDialog. The
 * SslErrorCallback gets onDismiss when the factory's dismiss is called and when the OK button is
 * pressed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.http.SslCertificate;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CertificateDialogFactory implements DialogFactory {

    private final SslCertificate certificate;
    /**
     * Package-visible so that CertificateOkListener can notify it.
     */
    final SslErrorCallback listener;

    public CertificateDialogFactory(SslErrorCallback listener, SslCertificate certificate) {
        this.listener = listener;
        this.certificate = certificate;
    }

    @Override
    public final Dialog createDialog(Context context) {
        ViewGroup view = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.certificate_view, null);

        Resources resources = context.getResources();

        // The subject and issuer rows are filled only when the certificate returns that name;
        // otherwise those views keep their layout text. Each row formats the common name,
        // organization and unit into a single string.
        SslCertificate.DName name = certificate.getIssuedTo();
        if (name != null) {
            TextView issuedTo = (TextView) view.findViewById(R.id.issued_to);
            issuedTo.setText(resources.getString(R.string.ssl_certificate_name_and_organization_and_unit, new Object[]{name.getCName(), name.getOName(), name.getUName()}));
        }

        name = this.certificate.getIssuedBy();
        if (name != null) {
            TextView issuedBy = (TextView) view.findViewById(R.id.issued_by);
            issuedBy.setText(resources.getString(R.string.ssl_certificate_name_and_organization_and_unit, new Object[]{name.getCName(), name.getOName(), name.getUName()}));
        }

        Date expiryDate = this.certificate.getValidNotAfterDate();
        Date issueDate = this.certificate.getValidNotBeforeDate();
        TextView dates = (TextView) view.findViewById(R.id.dates);
        // Both validity dates use the pattern yyyy-MM-dd with the default locale and time zone.
        // The issue date is the first format argument and the expiry date the second.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        dates.setText(resources.getString(R.string.ssl_certificate_issue_date_and_expiry_date, new Object[]{format.format(issueDate), format.format(expiryDate)}));

        // Touches outside the dialog do not cancel it.
        ButtonDialog dialog = new CertificateDialog(this, context, view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final void dismiss() {
        this.listener.onDismiss();
    }
}
