/*
 * Update listener for the animation that flingTo starts. Each animated int becomes the drag-axis
 * coordinate passed to moveDragImageTo, and the other coordinate keeps its current value.
 */
package unnamed;

import android.animation.ValueAnimator;

final class TabDragXAnimCallback
  implements ValueAnimator.AnimatorUpdateListener
{

  TabDragXAnimCallback(TabDragController tabdragcontroller)
  {
    tab = tabdragcontroller;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    // getAnimatedValue returns an Object, and ofInt values print as plain integers.
    int i = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
    if (tab.vertical)
        TabDragController.moveDragImageTo(tab, tab.currentX, i);
    else
        TabDragController.moveDragImageTo(tab, i, tab.currentY);
  }

  final TabDragController tab;
}
