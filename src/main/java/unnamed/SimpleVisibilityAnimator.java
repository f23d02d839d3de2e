/*
 * Animates a grid cell's bounds when the cell is shown or hidden, using animators loaded from
 * resources through the host's context. Unlike the icon variant, it reports no cell events.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;

final class SimpleVisibilityAnimator implements VisibilityAnimator {
    final FavoriteGridView host;
    private boolean animating;

    private SimpleVisibilityAnimator(FavoriteGridView host) {
        super();
        this.host = host;
        this.animating = false;
    }

    SimpleVisibilityAnimator(FavoriteGridView host, byte arg2) {
        this(host);
    }

    @Override
    public final void animateVisibility(View view, boolean visible, boolean invertAnim) {
        Animator animator;
        if(visible) {
            this.animating = true;
            animator = AnimatorInflater.loadAnimator(this.host.context, 2131034125);
            animator.setTarget(FavoriteGridView.getCellBounds(view));
            // The listener invalidates the grid at start and end so the bounds are redrawn.
            animator.addListener(new InvalidateListener(this));
            animator.start();
        }
        else if(this.animating) {
            this.animating = false;
            animator = AnimatorInflater.loadAnimator(this.host.context, 2131034124);
            animator.setTarget(FavoriteGridView.getCellBounds(view));
            animator.start();
            // With invertAnim false the animator is started and then ended, so the bounds jump
            // straight to their end values.
            if(!invertAnim) {
                animator.end();
            }
        }
    }

    @Override
    public final boolean isAnimating() {
        return this.animating;
    }
}
