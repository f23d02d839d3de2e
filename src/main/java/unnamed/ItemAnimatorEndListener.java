package unnamed;

import android.animation.Animator;

/**
 * Ends the grid's cell move and relayouts the grid when the move ends or is cancelled; a cancel
 * is handled as an end.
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
