/*
 * Posted by scheduleRemove with a 500 ms delay. It removes the tab at childIndex from the adapter,
 * then calls measureAdapterItem with 1 and that same index.
 */
package unnamed;

import com.opera.android.TabHVListView;

final class TabDragRemoveRunnable
  implements Runnable
{

  TabDragRemoveRunnable(TabDragController tabdragcontroller)
  {
    tab = tabdragcontroller;
  }

  @Override
  public final void run()
  {
    TabListAdapter tabadapter = TabHVListView.getAdapterOf(tab.listView);
    tabadapter.removeView(tab.childIndex);
    TabHVListView.measureAdapterItem(tab.listView, 1, tab.childIndex);
  }

  final TabDragController tab;
}
