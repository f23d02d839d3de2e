package unnamed;

import android.animation.Animator;

/**
 * Relayouts the grid on start as well as on stop; onStart delegates to onStop.
 */
final class ItemAnimatorEndListener extends DefaultEventListener {
    final PendingLayoutController owner;

    ItemAnimatorEndListener(PendingLayoutController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.host.endCellMove();
        this.owner.host.requestLayout();
    }
}
