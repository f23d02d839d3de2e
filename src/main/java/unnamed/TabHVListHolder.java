/*
 * Wraps a TabHVListView for the callbacks that finish a tab removal. finishTabRemoval enables the
 * list again and then dismisses the tab at the given index through its container.
 */
package unnamed;

import com.opera.android.TabHVListView;

public final class TabHVListHolder
{

  public final TabHVListView listView;

  private TabHVListHolder(TabHVListView thislistview)
  {
    listView = thislistview;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  public TabHVListHolder(TabHVListView thislistview, byte byte0)
  {
    this(thislistview);
  }

  static void finishTabRemoval(TabHVListHolder tabhvlistholder, int i)
  {
    TabHVListView.setEnabledState(tabhvlistholder.listView, true);
    TabHVListView.getTabContainerOf(tabhvlistholder.listView).dismissTabAt(i);
  }
}
