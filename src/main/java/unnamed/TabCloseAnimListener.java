/*
 * Ends the animation that TabDragController.snapBack starts. When that animation ends, it changes
 * the dragged child's visibility, clears the controller's active flag and posts
 * TabCloseFinishRunnable, which resets the controller and enables the list again.
 */
package unnamed;

import android.animation.Animator;

final class TabCloseAnimListener
  implements Animator.AnimatorListener
{

  TabCloseAnimListener(TabDragController tabdragcontroller)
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
    tab.childView.setVisibility(0);
    TabCloseFinishRunnable tabclosefinish = new TabCloseFinishRunnable(this);
    tab.listView.post(tabclosefinish);
    tab.active = false;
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
