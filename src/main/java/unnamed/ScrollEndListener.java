package unnamed;

import com.opera.android.TabHVListView;

/**
 * When the scroll animation ends, re-enables the list and clears the animating flag so
 * animateScroll can start again.
 */
final class ScrollEndListener implements AnimatorListener2 {

    final TabAutoScroller scroller;

    ScrollEndListener(final TabAutoScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationCancel(final TransitionState animation) {
        // do nothing
    }

    @Override
    public final void onAnimationEnd(final TransitionState animation) {
        TabHVListView.setEnabledState(scroller.listView, true);
        scroller.animating = false;
    }

    @Override
    public final void onAnimationRepeat(final TransitionState animation) {
        // do nothing
    }

    @Override
    public final void onAnimationStart(final TransitionState animation) {
        // do nothing
    }
}
