/*
 * A fixed view of a history list: the count and the current index are the values given at
 * construction, while entries are read straight from the source list by index.
 */
package unnamed;

final class HistoryView implements TabList {

    final Tab owner;
    final int size;
    final int current;
    final TabList source;
    
	@Override
	final public int getCount() 
	{
		return size;
	}

	@Override
	final public TabInfo2 getTab(int index)
	{
		return source.getTab(index);
	}
	
	@Override
	final public int getIndex()
	{
		return current;
	}

    HistoryView(Tab tab, int size, int current, TabList tabList)
    {
        owner = tab;
        this.size = size;
        this.current = current;
        source = tabList;
    }
}
