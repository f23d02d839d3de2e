package unnamed;

/**
 * Redraws the grid when the show animation starts and ends; cancel and repeat are ignored.
 */
final class InvalidateListener implements AnimatorListener2 {
    final SimpleVisibilityAnimator owner;

    InvalidateListener(SimpleVisibilityAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(TransitionState animation) {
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
