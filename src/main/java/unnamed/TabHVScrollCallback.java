/*
 * Scrolls a TabHVListView along one axis from an animated int, while the other axis keeps its
 * current scroll. When tryScrollTo returns false for a frame, the animator given at construction
 * is cancelled and the animation ends early.
 */
package unnamed;

import android.animation.ValueAnimator;
import com.opera.android.TabHVListView;

public final class TabHVScrollCallback
  implements ValueAnimator.AnimatorUpdateListener
{

  public TabHVScrollCallback(TabHVListView thislistview, boolean flag, ValueAnimator animatedvalue)
  {
    listView = thislistview;
    horizontal = flag;
    animator = animatedvalue;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    int i = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
    int j;
    TabHVListView tablistview;
    int k;
    // horizontal true drives scrollX; false drives scrollY.
    if (horizontal)
        j = i;
    else
        j = listView.getScrollX();
    if (horizontal)
    {
        tablistview = listView;
        k = listView.getScrollY();
        if (TabHVListView.tryScrollTo(tablistview, j, k))
            return;
    } else
    {
        tablistview = listView;
        k = i;
        if (TabHVListView.tryScrollTo(tablistview, j, k))
            return;
    }
    // ValueAnimator.cancel reports both cancel and end to its listeners, so any end listener still
    // runs.
    animator.cancel();
  }

  final boolean horizontal;
  final TabHVListView listView;
  final ValueAnimator animator;
}
