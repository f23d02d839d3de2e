/*
 * Handles the dialog's negative button: reports onCancelled through the owner first, then closes
 * the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

final class CredentialsDismissListener implements DialogInterface.OnClickListener {
   final CredentialsDialog owner;

   CredentialsDismissListener(CredentialsDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.owner.dismiss();
      dialog.dismiss();
   }
}
