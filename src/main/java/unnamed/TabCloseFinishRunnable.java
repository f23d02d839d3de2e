/*
 * Runs on a later message-loop pass after a snap-back animation ends. It resets the drag
 * controller, which hides the drag image and clears its flags, and then enables the list again.
 */
package unnamed;

import com.opera.android.TabHVListView;

final class TabCloseFinishRunnable
  implements Runnable
{

  TabCloseFinishRunnable(TabCloseAnimListener tabcloseanimlistener)
  {
    listener = tabcloseanimlistener;
  }

  @Override
  public final void run()
  {
    listener.tab.reset();
    TabHVListView.setEnabledState(listener.tab.listView, true);
  }

  final TabCloseAnimListener listener;
}
