/*
 * Handles both buttons of the delete confirmation dialog: it runs the callback only for the
 * positive button, then dismisses and clears the fragment's dialog reference.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final SavedPagesFragment fragment;
    final ConfirmCallback callback;

    ConfirmDialogListener(SavedPagesFragment fragment, ConfirmCallback callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; with a null callback the dialog is only
        // dismissed.
        if (which == -1 && callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
        // Clearing the reference makes the fragment build a new dialog on the next delete click.
        fragment.deleteDialog = null;
    }
}
