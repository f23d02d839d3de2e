/*
 * Presents a tab's history entries to a PartCallback consumer. The list and the current index are
 * fixed at construction, and getTab casts each entry to TabInfo2. reset clears the list object
 * that was passed in, which the caller also holds.
 */
package unnamed;

import java.util.ArrayList;

final class HistoryList implements PartCallback {
	final WebviewBrowserView tab;
	private final ArrayList items;
	private final int currentIndex;

	public HistoryList(
			WebviewBrowserView WebviewBrowserView,
			ArrayList items,
			int currentIndex) {
		this.tab = WebviewBrowserView;
		this.items = items;
		this.currentIndex = currentIndex;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final TabInfo2 getTab(int argPos) {
		return (TabInfo2) items.get(argPos);
	}

	@Override
	public final int getIndex() {
		return currentIndex;
	}

	@Override
	public final void reset() {
		items.clear();
	}
}
