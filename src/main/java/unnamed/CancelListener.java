/*
 * When a cancelable MultiChoiceDialog is backed out of, reports false with a null array, the same
 * as the Cancel button.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final MultiChoiceDialog owner;

	CancelListener(MultiChoiceDialog multichoicedialog) {
		owner = multichoicedialog;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		MultiChoiceDialog.notifyListener(owner, false, null);
	}
}
