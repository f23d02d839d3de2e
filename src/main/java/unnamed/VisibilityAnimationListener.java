package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the visibility of a view when its animation ends.
 */
public final class VisibilityAnimationListener implements Animation.AnimationListener {

  /**
   * View to manipulate
   */
  final View view;
  /**
   * state to switch to
   */
  final int visibility;

  /**
   * @param toChange  view to manipulate
   * @param toStatePt which visibility to switch to
   */
  public VisibilityAnimationListener(View toChange, int toStatePt) {
    view = toChange;
    // Takes a View visibility constant such as View.GONE.
    visibility = toStatePt;
  }

  @Override
  public final void onAnimationEnd(Animation anim) {
    // Applied only at the end, so the view keeps its old visibility while the animation runs.
    view.setVisibility(visibility);
  }

  @Override
  public final void onAnimationRepeat(Animation anim) {}

  @Override
  public final void onAnimationStart(Animation anim) {}
}
