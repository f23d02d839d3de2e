/*
 * The Cancel button reports false with a null array; no positions are read.
 */
package unnamed;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	final MultiChoiceDialog owner;

	NegativeClickListener(MultiChoiceDialog multichoicedialog) {
		owner = multichoicedialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		MultiChoiceDialog.notifyListener(owner, false, null);
	}
}
