/*
 * Handles both buttons of the delete dialog. Only which == -1 (DialogInterface.BUTTON_POSITIVE)
 * deletes the panel's selected entries, and the dialog is dismissed either way.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final BookmarksPanel parent;
    final ButtonDialog dialog;

    DeleteConfirmListener(BookmarksPanel parent, ButtonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            parent.deleteSelected();
        }
        this.dialog.dismiss();
    }
}
