/*
 * Update listener for the animation that snapBack starts. Each animated int becomes the drag-axis
 * coordinate given to moveDragImageTo, which also refreshes the image's fade and margins.
 */
package unnamed;

import android.animation.ValueAnimator;

final class TabDragYAnimCallback
  implements ValueAnimator.AnimatorUpdateListener
{

  TabDragYAnimCallback(TabDragController tabdragcontroller)
  {
    tab = tabdragcontroller;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation)
  {
    int i = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
    if (tab.vertical)
        TabDragController.moveDragImageTo(tab, tab.currentX, i);
    else
        TabDragController.moveDragImageTo(tab, i, tab.currentY);
  }

  final TabDragController tab;
}
