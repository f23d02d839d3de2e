/*
 * The OK button of the multi-select dialog reports true with every checked position; AlertDialog
 * then closes itself, and DismissListener clears the dialog state.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ListView;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	final MultiChoiceDialog owner;
	final ListView listView;

	PositiveClickListener(MultiChoiceDialog multichoicedialog, ListView listview) {
		owner = multichoicedialog;
		listView = listview;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		MultiChoiceDialog.notifyListener(owner, true, MultiChoiceDialog.getCheckedPositions(listView));
	}
}
