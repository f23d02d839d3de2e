/*
 * Handles the positive button: reads both edit fields, hands them to the owner's listener, stores
 * them under the owner's host only when the save box is checked, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

final class CredentialsSubmitListener implements DialogInterface.OnClickListener {
   final CredentialsDialog owner;
   final ViewGroup group;

   CredentialsSubmitListener(CredentialsDialog owner, ViewGroup group) {
      this.owner = owner;
      this.group = group;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String username = ((EditText)this.group.findViewById(2131361919)).getText().toString();
      String password = ((EditText)this.group.findViewById(2131361920)).getText().toString();
      // The listener gets the values before they are stored, and also when they are not stored.
      this.owner.listener.onSubmit(username, password);
      CheckBox saveBox = (CheckBox)this.group.findViewById(2131361921);
      if(saveBox.isChecked()) {
         AuthCredentialsProvider.storeAuth(this.owner.host, username, password);
      }

      dialog.dismiss();
   }
}
