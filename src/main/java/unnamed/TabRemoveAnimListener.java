package unnamed;

/**
 * When the collapse ends, the final removal is posted 50 ms later.
 */
final class TabRemoveAnimListener
  implements AnimatorListener2
{

  TabRemoveAnimListener(TabDragController tabdragcontroller)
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
    TabRemoveFinishRunnable tabremovefinish = new TabRemoveFinishRunnable(this);
    tab.listView.postDelayed(tabremovefinish, 50L);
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
