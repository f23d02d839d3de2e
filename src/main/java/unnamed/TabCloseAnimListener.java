package unnamed;

/**
 * After snapBack, the real tab is shown again and active is cleared at once. The reset and
 * re-enable are posted.
 */
final class TabCloseAnimListener
  implements AnimatorListener2
{

  TabCloseAnimListener(TabDragController tabdragcontroller)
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
    tab.childView.setVisibility(0);
    TabCloseFinishRunnable tabclosefinish = new TabCloseFinishRunnable(this);
    tab.listView.post(tabclosefinish);
    tab.active = false;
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
