package unnamed;

import com.opera.android.TabHVListView;

/**
 * Last step of a removal after the shrink: removeImmediately drops the view and the adapter entry
 * and selects the tab at that index, then the list is enabled again.
 */
final class TabRemoveFinishRunnable
  implements Runnable
{

  TabRemoveFinishRunnable(TabRemoveAnimListener tabremoveanimlistener)
  {
    listener = tabremoveanimlistener;
  }

  @Override
  public final void run()
  {
    listener.tab.removeImmediately();
    TabHVListView.setEnabledState(listener.tab.listView, true);
  }

  final TabRemoveAnimListener listener;
}
