/*
 * Single-select handler: a tap reports true with the list's checked positions and then dismisses
 * the dialog, which makes DismissListener clear the dialog reference and current.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final MultiChoiceDialog owner;
	final ListView listView;

	ItemClickListener(MultiChoiceDialog multichoicedialog, ListView listview) {
		owner = multichoicedialog;
		listView = listview;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		MultiChoiceDialog.notifyListener(owner, true, MultiChoiceDialog.getCheckedPositions(listView));
		owner.dialog.dismiss();
	}
}
