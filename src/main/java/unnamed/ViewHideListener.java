/*
 * Listens to the bounds animation started by IconVisibilityAnimator when a cell is shown,
 * redrawing the grid at start and end.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class ViewHideListener implements Animator.AnimatorListener {
    final View view;
    final IconVisibilityAnimator owner;

    ViewHideListener(IconVisibilityAnimator owner, View view) {
        super();
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // On cancel the captured label is set visible; nothing in this listener hides it.
        this.view.setVisibility(View.VISIBLE);
    }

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
