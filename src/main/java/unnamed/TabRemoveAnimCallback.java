/*
 * Handles each frame of the shrink that TabDragResetRunnable starts. The removed child is forced
 * to the animated size across the drag axis and keeps its measured size on the other axis. The
 * remaining children are resized by the share already removed.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.opera.android.TabHVListView;

import java.util.Vector;

final class TabRemoveAnimCallback
  implements ValueAnimator.AnimatorUpdateListener
{

  TabRemoveAnimCallback(TabDragController tabdragcontroller, Vector vector, int i)
  {
    tab = tabdragcontroller;
    remainingIndexes = vector;
    totalWidth = i;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    int i = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
    int j;
    int k;
    int l;
    int i1;
    int j1;
    if (tab.vertical)
        j = i;
    else
        j = tab.childView.getMeasuredWidth();
    if (tab.vertical)
        k = tab.childView.getMeasuredHeight();
    else
        k = i;
    // l is the percent of the size still left and i1 the part removed; e.g. totalWidth 200 with
    // value 150 gives l 75, so 25 is passed to resizeTabs.
    l = i * 100 / totalWidth;
    i1 = 100 - l;
    j1 = tab.listView.getChildCount();
    TabHVListView.resizeTabs(tab.listView, remainingIndexes, i1, j1, tab.listView.getChildCount() - 1);
    // measure is followed by requestLayout, so the new size takes effect in the next layout pass.
    tab.childView.measure(View.MeasureSpec.makeMeasureSpec(j, 0x40000000), View.MeasureSpec.makeMeasureSpec(k, 0x40000000));
    tab.listView.requestLayout();
  }

  final Vector remainingIndexes;
  final int totalWidth;
  final TabDragController tab;
}
