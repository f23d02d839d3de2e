/*
 * Presents a tab's history list with the count and index taken from the wrapped list, and each
 * non-null entry wrapped in a HistoryEntryView so its id carries the tab's id; null entries stay
 * null.
 */
package unnamed;

final class HistoryViewWrapper implements TabList {

    final Tab owner;
    private final TabList history;

	@Override
	final public int getCount() 
	{
		return history.getCount();
	}

	@Override
	final public TabInfo2 getTab(int index)
	{
		TabInfo2 historyEntry = history.getTab(index);
		if (historyEntry == null)
			return null;
		else
			return new HistoryEntryView(owner, historyEntry);
	}

	@Override
	final public int getIndex() 
	{
		return history.getIndex();
	}

    HistoryViewWrapper(Tab tab, TabList list)
    {
        owner = tab;
        history = list;
    }
}
