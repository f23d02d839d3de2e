/*
 * Clears the owner's dialog and the static current slot when the dialog closes, so dismissCurrent
 * cannot dismiss a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	final MultiChoiceDialog owner;

	DismissListener(MultiChoiceDialog multichoicedialog) {
		owner = multichoicedialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface) {
		owner.dialog = null;
		MultiChoiceDialog.current = null;
	}
}
