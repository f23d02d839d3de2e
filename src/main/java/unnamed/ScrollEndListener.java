/*
 * Animator listener paired with TabAutoScroller.animateScroll; only the end callback acts, undoing
 * the lock that animateScroll set before starting the animation.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.TabHVListView;

final class ScrollEndListener implements Animator.AnimatorListener {

    final TabAutoScroller scroller;

    ScrollEndListener(final TabAutoScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        // do nothing
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // Re-enable the list first, then clear the flag so the next animateScroll call is accepted
        // again.
        TabHVListView.setEnabledState(scroller.listView, true);
        scroller.animating = false;
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
        // do nothing
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        // do nothing
    }
}
