/*
 * PartCallback view over a caller-supplied list of TabInfo2 items and a fixed index. The list is
 * stored, not copied, so reset empties the caller's list. getTab casts each element, so the list
 * must hold only TabInfo2.
 */
package unnamed;

import java.util.List;

final class ItemListSource implements PartCallback {
	final ObmlViewport owner;
	final List items;
	final int position;

	ItemListSource(ObmlViewport obmlviewport, List list, int i) {
		owner = obmlviewport;
		items = list;
		position = i;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final TabInfo2 getTab(int i) {
		return (TabInfo2) items.get(i);
	}

	@Override
	public final int getIndex() {
		return position;
	}

	@Override
	public final void reset() {
		items.clear();
	}
}
