/*
 * Per-frame listener that passes each value of TabAutoScroller's integer animation to applyScroll,
 * moving the list's parent step by step toward zero offset.
 */
package unnamed;

import android.animation.ValueAnimator;

final class ScrollStepListener implements ValueAnimator.AnimatorUpdateListener {
    final TabAutoScroller scroller;

    ScrollStepListener(final TabAutoScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final int value = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
        scroller.applyScroll(value);
    }
}
