/*
 * When the shrink animation ends, posts TabRemoveFinishRunnable with a 50 ms delay to remove the
 * tab and enable the list. Other animator events do nothing. A cancelled ValueAnimator also
 * reports end, so removal still follows a cancel.
 */
package unnamed;

import android.animation.Animator;

final class TabRemoveAnimListener
  implements Animator.AnimatorListener
{

  TabRemoveAnimListener(TabDragController tabdragcontroller)
  {
    tab = tabdragcontroller;
  }

  @Override
  public final void onAnimationCancel(Animator animation)
  {
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    TabRemoveFinishRunnable tabremovefinish = new TabRemoveFinishRunnable(this);
    tab.listView.postDelayed(tabremovefinish, 50L);
  }

  @Override
  public final void onAnimationRepeat(Animator animation)
  {
  }

  @Override
  public final void onAnimationStart(Animator animation)
  {
  }

  final TabDragController tab;
}
