package unnamed;

import android.view.View;

/**
 * Redraws the grid on start and end; on cancel it sets the stored view back to visible, 0 being
 * View.VISIBLE.
 */
final class ViewHideListener implements AnimatorListener2 {
    final View view;
    final IconVisibilityAnimator owner;

    ViewHideListener(IconVisibilityAnimator owner, View view) {
        super();
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(TransitionState animation) {
        this.view.setVisibility(0);
    }

    @Override
    public final void onAnimationEnd(TransitionState animation) {
        this.owner.host.invalidate();
    }

    @Override
    public final void onAnimationRepeat(TransitionState animation) {
    }

    @Override
    public final void onAnimationStart(TransitionState animation) {
        this.owner.host.invalidate();
    }
}
