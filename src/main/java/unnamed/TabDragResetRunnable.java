/*
 * Runs 20 ms after a fling animation ends and begins removing the flung tab. With at most one
 * child it reaches scheduleRemove right away. Otherwise it animates the child's cross-axis size
 * from its measured value to zero, while TabRemoveAnimCallback resizes the other children and
 * TabRemoveAnimListener finishes the removal.
 */
package unnamed;

import android.animation.ValueAnimator;
import com.opera.android.TabHVListView;

import java.util.Vector;

final class TabDragResetRunnable
  implements Runnable
{

  TabDragResetRunnable(TabSnapBackAnimListener tabsnapbackanimlistener)
  {
    listener = tabsnapbackanimlistener;
  }

  @Override
  public final void run()
  {
    listener.tab.active = false;
    TabDragController tabdragcontroller = listener.tab;
    tabdragcontroller.reset();
    if (tabdragcontroller.listView.getChildCount() <= 1)
    {
        tabdragcontroller.scheduleRemove();
        TabHVListView.setEnabledState(tabdragcontroller.listView, true);
    } else
    {
        // Indexes of every child except the one being removed; the resize callback uses these.
        Vector vector = new Vector(3);
        for (int i = 0; i < tabdragcontroller.listView.getChildCount(); i++)
            if (i != tabdragcontroller.childIndex)
                vector.add(Integer.valueOf(i));

        int j;
        // Vertical drags shrink the width and horizontal drags shrink the height, so the shrink
        // runs across the drag axis.
        if (tabdragcontroller.vertical)
            j = tabdragcontroller.childView.getMeasuredWidth();
        else
            j = tabdragcontroller.childView.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{j, 0});
        animator.setDuration(150L);
        animator.setInterpolator(TabHVListView.getSmoothInterpolator());
        TabRemoveAnimCallback tabremoveanimcallback = new TabRemoveAnimCallback(tabdragcontroller, vector, j);
        animator.addUpdateListener(tabremoveanimcallback);
        TabRemoveAnimListener tabremoveanimlistener = new TabRemoveAnimListener(tabdragcontroller);
        animator.addListener(tabremoveanimlistener);
        // Disabled again for the shrink; TabRemoveFinishRunnable enables the list once the tab is
        // removed.
        TabHVListView.setEnabledState(tabdragcontroller.listView, false);
        animator.start();
    }
  }

  final TabSnapBackAnimListener listener;
}
