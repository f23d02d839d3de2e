/*
 * Redraws the grid of a SimpleVisibilityAnimator when an animation starts and when it ends. Cancel
 * and repeat do nothing.
 */
package unnamed;

import android.animation.Animator;

final class InvalidateListener implements Animator.AnimatorListener {
    final SimpleVisibilityAnimator owner;

    InvalidateListener(SimpleVisibilityAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * Invalidating at the end makes the grid draw the cell in its final animated state.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.host.invalidate();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.owner.host.invalidate();
    }
}
