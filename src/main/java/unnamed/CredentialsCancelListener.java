/*
 * When the credentials dialog is cancelled, calls the owner's dismiss, which reports onCancelled
 * to the dialog's listener.
 */
package unnamed;

import android.content.DialogInterface;

final class CredentialsCancelListener implements DialogInterface.OnCancelListener {
    final CredentialsDialog owner;

    CredentialsCancelListener(CredentialsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.dismiss();
    }
}
