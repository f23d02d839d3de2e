package unnamed;

/**
 * Moves the image during snapBack. Only the drag axis changes.
 */
final class TabDragYAnimCallback
  implements AnimatorUpdateListener
{

  TabDragYAnimCallback(TabDragController tabdragcontroller)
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
