package unnamed;

/**
 * Follows the fling-away in flingTo. When it ends, a reset and removal are scheduled 20 ms later.
 */
final class TabSnapBackAnimListener
  implements AnimatorListener2
{

  TabSnapBackAnimListener(TabDragController tabdragcontroller)
  {
    tab = tabdragcontroller;
  }

  @Override
  public final void onAnimationCancel(TransitionState animation)
  {
  }

  @Override
  public final void onAnimationEnd(TransitionState animation)
  {
    TabDragResetRunnable tabdragreset = new TabDragResetRunnable(this);
    tab.listView.postDelayed(tabdragreset, 20L);
  }

  @Override
  public final void onAnimationRepeat(TransitionState animation)
  {
  }

  @Override
  public final void onAnimationStart(TransitionState animation)
  {
  }

  final TabDragController tab;
}
