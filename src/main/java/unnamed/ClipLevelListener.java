/*
 * Pushes each frame's integer from a ValueAnimator into the owner view's ClipDrawable level, so
 * the animation moves the clipped progress bar.
 */
package unnamed;

import android.animation.ValueAnimator;

final class ClipLevelListener implements ValueAnimator.AnimatorUpdateListener {

    final TrafficPredictionView owner;

    ClipLevelListener(final TrafficPredictionView trafficpredictionview) {
        owner = trafficpredictionview;
    }

    public final void onAnimationUpdate(final ValueAnimator animatedvalue) {
        owner.progressDrawable.setLevel(((Integer) animatedvalue.getAnimatedValue()).intValue());
    }
}
