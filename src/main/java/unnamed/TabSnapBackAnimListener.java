/*
 * Listens to the animation that flingTo starts. When it ends, this posts TabDragResetRunnable 20
 * ms later, which resets the controller and begins removing the tab. Other animator events do
 * nothing.
 */
package unnamed;

import android.animation.Animator;

final class TabSnapBackAnimListener
  implements Animator.AnimatorListener
{

  TabSnapBackAnimListener(TabDragController tabdragcontroller)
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
    TabDragResetRunnable tabdragreset = new TabDragResetRunnable(this);
    tab.listView.postDelayed(tabdragreset, 20L);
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
