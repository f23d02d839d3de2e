/*
 * Handles a click on the input dialog: for the positive button it gets the SearchEngineManager
 * instance, reads the text field and releases the manager, in that order; every button then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    final InputDialog dialog;
    final String originalText;
    final EditText inputField;

    public InputDialogClickListener(InputDialog dialog, String originalText, EditText inputField) {
        this.dialog = dialog;
        this.originalText = originalText;
        this.inputField = inputField;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SearchEngineManager.getInstance();
            String currentText = this.originalText;
            this.inputField.getText().toString();
            SearchEngineManager.release();
        }
        this.dialog.dismiss();
    }
}
