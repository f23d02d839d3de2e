/*
 * Posted runnable that calls measureAdapterItem once for each current child index, passing the
 * current child count each time.
 */
package unnamed;

import com.opera.android.TabHVListView;

public final class TabHVChildrenRelayout
  implements Runnable
{

  public TabHVChildrenRelayout(TabHVListView thislistview)
  {
    listView = thislistview;
  }

  @Override
  public final void run()
  {
    for (int i = 0; i < listView.getChildCount(); i++)
    {
        TabHVListView tablistview = listView;
        // The count is read again on each pass, as is the loop bound, so a change in child count
        // during measuring changes both.
        int j = listView.getChildCount();
        TabHVListView.measureAdapterItem(tablistview, j, i);
    }
  }

  final TabHVListView listView;
}
