/*
 * Routes list row clicks. A group row expands in place, while an entry row calls clearHistory on
 * the fragment and then hands the entry to IoUtils.recordHistoryItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener2 implements AdapterView.OnItemClickListener {
    final HistoryFragment fragment;
    private final DateGroupAdapter adapter;

    public ItemClickListener2(HistoryFragment fragement, DateGroupAdapter adapter) {
        super();
        this.fragment = fragement;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        ListItem itemToClick = (ListItem) this.adapter.getItem(index);
        int type = itemToClick.getType();
        if (type == ItemType.GROUP) {
            adapter.expandGroup(itemToClick);
        } else if (type == ItemType.ENTRY) {
            fragment.clearHistory();
            IoUtils.recordHistoryItem((HistoryItem2) itemToClick);
        } else if (type == ItemType.HEADER) {
            // DateGroupAdapter.isEnabled disables headers, so a header click is not expected here.
            assert false;
        }
    }
}
