package unnamed;

/**
 * Moves the image for the fling-away in flingTo. Only the drag axis changes.
 */
final class TabDragXAnimCallback
  implements AnimatorUpdateListener
{

  TabDragXAnimCallback(TabDragController tabdragcontroller)
  {
    tab = tabdragcontroller;
  }

  @Override
  public final void onAnimationUpdate(AnimatedValue animation)
  {
    int i = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
    if (tab.vertical)
        TabDragController.moveDragImageTo(tab, tab.currentX, i);
    else
        TabDragController.moveDragImageTo(tab, i, tab.currentY);
  }

  final TabDragController tab;
}
