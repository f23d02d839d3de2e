/*
 * Holds the container and the tab so that the scroll can run later, on whatever executes this
 * Runnable.
 */
package unnamed;

import com.opera.android.TabContainer;

/*
 * Scrolls the container to the given tab.
*/
public final class TabRefreshTask implements Runnable
{

	final TabContainer container;
	final Tab2 tab;

	public TabRefreshTask(TabContainer _container, Tab2 _tab)
	{
		container = _container;
		tab = _tab;
	}

	@Override
	public final void run()
	{
		container.scrollToTab(tab);
	}

}
