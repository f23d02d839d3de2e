/*
 * Handles clicks in the start-page history list by mapping the clicked item's type through
 * ListItemTypeMap to a case: groups expand in place and mark the tab loaded, entries go to
 * IoUtils.recordHistoryItem, and headers are never expected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener3 implements AdapterView.OnItemClickListener {
    private static final boolean $assertionsOff;
    final HistoryTab tab;
    private final DateGroupAdapter adapter;

    static {
        // Assertion status is read for HistoryTab's class, so case 3 throws only when assertions
        // are enabled for it.
        $assertionsOff = !HistoryTab.class.desiredAssertionStatus();
    }

    public ItemClickListener3(HistoryTab tab, DateGroupAdapter adapter) {
        this.tab = tab;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListItem item = (ListItem) adapter.getItem(position);
        // A type absent from the map gives 0, which matches no case, so the click is ignored.
        switch (ListItemTypeMap.caseIndex[item.getType() - 1]) {
            case 1:
                tab.loaded = true;
                adapter.expandGroup(item);
                return;
            case 2:
                IoUtils.recordHistoryItem((HistoryItem2) item);
                break;
            case 3:
                if (!$assertionsOff)
                    throw new AssertionError();
                break;
        }
    }
}
