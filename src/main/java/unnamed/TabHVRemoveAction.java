/*
 * Runs once a scroll has completed and then animates the other tabs over 100 ms, from 0 to the
 * list's pending offset. TabScrollListener applies each frame to every child except position, and
 * TabFadeInListener handles the animation's end. Nothing happens when no child exists at position.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.opera.android.TabHVListView;

import java.util.Vector;

public final class TabHVRemoveAction
  implements ScrollCallback
{

  public TabHVRemoveAction(TabHVListHolder tabhvlistholder, int i)
  {
    holder = tabhvlistholder;
    position = i;
  }

  @Override
  public final void onScrollComplete()
  {
    TabHVListHolder tablistholder = holder;
    int i = position;
    View target = tablistholder.listView.getChildAt(i);
    if (target != null)
    {
      Vector vector = new Vector(3);
      vector.clear();
      for (int j = 0; j < tablistholder.listView.getChildCount(); j++)
        vector.add(Integer.valueOf(j));

      // remove(Integer) removes by value, not by index; e.g. children 0 to 3 with position 2 leave
      // [0, 1, 3].
      vector.remove(Integer.valueOf(i));
      int k = TabHVListView.getPendingOffset(tablistholder.listView);
      ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, k});
      animator.setDuration(100L);
      animator.setInterpolator(TabHVListView.getSmoothInterpolator());
      TabScrollListener slidecallback = new TabScrollListener(tablistholder, vector, target, i);
      animator.addUpdateListener(slidecallback);
      TabFadeInListener slidelistener = new TabFadeInListener(tablistholder, i);
      animator.addListener(slidelistener);
      TabHVListView.setEnabledState(tablistholder.listView, false);
      animator.start();
    }
  }

  final TabHVListHolder holder;
  final int position;
}
