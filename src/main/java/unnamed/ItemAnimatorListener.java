/*
 * Ends the grid's cell move and requests a relayout when an item animation ends or is cancelled,
 * so both outcomes leave the grid in the same state.
 */
package unnamed;

import android.animation.Animator;

final class ItemAnimatorListener extends DefaultEventListener {
    final FavoriteGridView host;

    ItemAnimatorListener(FavoriteGridView host) {
        this.host = host;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.host.endCellMove();
        this.host.requestLayout();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.host.endCellMove();
        this.host.requestLayout();
    }
}
