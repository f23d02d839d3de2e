/*
 * Handles both rename dialog buttons: any button other than positive (-1) dismisses, while OK
 * dismisses only if confirmRename accepts the new title, so a rejected name leaves the dialog open
 * for editing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class RenameClickListener implements DialogInterface.OnClickListener {

    /**
     * inputField and renameTarget are set by showRenameDialog before the dialog shows; onClick
     * dereferences both on OK.
     */
    EditText inputField;
    PageInfo renameTarget;
    final SavedPagesFragment fragment;

    private RenameClickListener(SavedPagesFragment savedPagesFragment) {
        super();
        this.fragment = savedPagesFragment;
    }

    RenameClickListener(SavedPagesFragment savedPagesFragment, byte b) {
        this(savedPagesFragment);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean confirm;
        if (which != -1) {
            confirm = true;
        } else {
            confirm = SavedPagesFragment.confirmRename(fragment, renameTarget, inputField.getText().toString());
        }
        if (confirm) {
            dialog.dismiss();
        }
    }
}
