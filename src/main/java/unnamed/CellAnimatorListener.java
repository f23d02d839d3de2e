/*
 * Finishes a long press once the cell's 1.1 scale-up animation ends: it cancels any fade on the
 * cell's selection view and shows it at full opacity, hands the cell and bookmark to the
 * long-press callback, and lets the parent intercept touches again after onCellLongPress blocked
 * that.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class CellAnimatorListener extends DefaultEventListener {
    final FavoriteGridView host;
    final View cellView;
    final LongPressCallback listener;
    final Bookmark item;

    CellAnimatorListener(final FavoriteGridView host, final View cell, final LongPressCallback listener, final Bookmark bookmark) {
        super();
        this.host = host;
        this.cellView = cell;
        this.listener = listener;
        this.item = bookmark;
    }

    @Override
    public final void onAnimationEnd(Animator state) {
        View selectionView = cellView.findViewById(2131362155);
        if (selectionView != null) {
            PropertyAnimatorBase.cancel(selectionView);
            selectionView.setVisibility(View.VISIBLE);
            IoUtils.setAlpha(selectionView, 1.0f);
        }
        this.listener.onLongPressed(this.cellView, this.item);
        this.host.getParent().requestDisallowInterceptTouchEvent(false);
    }
}
