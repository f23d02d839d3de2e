/*
 * OK-button handler for CheckDialog. It passes the current contents of the text_edit field to
 * onAcceptWithText and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

final class CheckOkListener implements DialogInterface.OnClickListener {
    final ButtonDialog dialog;
    final CheckDialogFactory factory;

    CheckOkListener(CheckDialogFactory factory, ButtonDialog dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((CheckBox) this.dialog.findViewById(R.id.not_show_again)).isChecked();
        // The string may be empty and is passed on unchanged.
        String text = ((TextView) this.dialog.findViewById(R.id.text_edit)).getText().toString();
        this.factory.callback.onAcceptWithText(text);
        this.dialog.dismiss();
    }
}
