/*
 * Animates a grid cell's icon and bounds when the cell is shown or hidden, using animators loaded
 * from resources through the host's context. Each transition is reported to the host through
 * onCellEvent. The animating flag pairs a show with a later hide, so a hide only acts after a
 * show.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;

final class IconVisibilityAnimator implements VisibilityAnimator {
    final FavoriteGridView host;
    private boolean animating;

    private IconVisibilityAnimator(FavoriteGridView host) {
        super();
        this.host = host;
        this.animating = false;
    }

    /**
     * The byte argument is ignored. It only selects this package-visible constructor over the
     * private one.
     */
    IconVisibilityAnimator(FavoriteGridView host, byte arg2) {
        this(host);
    }

    @Override
    public final void animateVisibility(View view, boolean visible, boolean invertAnim) {
        Animator animator;
        if(visible) {
            this.animating = true;
            animator = AnimatorInflater.loadAnimator(this.host.context, 2131034129);
            animator.setTarget(FavoriteGridView.getCellIcon(view));
            animator.start();
            animator = AnimatorInflater.loadAnimator(this.host.context, 2131034126);
            View label = FavoriteGridView.getCellLabel(view);
            animator.setTarget(FavoriteGridView.getCellBounds(view));
            // The label is looked up before the bounds animation starts and handed to the
            // listener, which makes it visible again if the animation is cancelled.
            animator.addListener(new ViewHideListener(this, label));
            animator.start();
            this.host.onCellEvent(3, view, CellStateHelper.getBookmark(view));
        }
        else if(this.animating) {
            this.animating = false;
            animator = AnimatorInflater.loadAnimator(this.host.context, 2131034130);
            animator.setTarget(FavoriteGridView.getCellIcon(view));
            animator.start();
            // When invertAnim is false the animation is ended at once, so the icon jumps to its
            // final values instead of animating.
            if(!invertAnim) {
                animator.end();
            }

            animator = AnimatorInflater.loadAnimator(this.host.context, 2131034127);
            animator.setTarget(FavoriteGridView.getCellBounds(view));
            animator.start();
            if(!invertAnim) {
                animator.end();
            }

            // The event code tells the host whether the hide played out (1) or was snapped to its
            // end (2).
            this.host.onCellEvent(invertAnim ? 1 : 2, view, CellStateHelper.getBookmark(view));
        }
    }

    @Override
    public final boolean isAnimating() {
        return this.animating;
    }
}
