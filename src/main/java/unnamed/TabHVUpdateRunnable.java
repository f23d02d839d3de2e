/*
 * Calls continueScroll on the list when run, so a scroll step can be posted to a later pass.
 */
package unnamed;

import com.opera.android.TabHVListView;

public final class TabHVUpdateRunnable
  implements Runnable
{

  public TabHVUpdateRunnable(TabHVListView thislistview)
  {
    listView = thislistview;
  }

  @Override
  public final void run()
  {
    listView.continueScroll();
  }

  final TabHVListView listView;
}
