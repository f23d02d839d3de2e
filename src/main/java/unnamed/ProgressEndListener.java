/*
 * Shows the finished state when the progress animation ends at level 10000.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class ProgressEndListener extends DefaultEventListener {

    final TrafficPredictionView owner;

    ProgressEndListener(final TrafficPredictionView trafficpredictionview) {
        super();
        owner = trafficpredictionview;
    }

    public final void onAnimationEnd(final Animator transitionstate) {
        // Animator calls onAnimationEnd after a cancel too, so checking for a full bar keeps a
        // cancelled run from showing the done state.
        if ( ((Integer) ((ValueAnimator) transitionstate).getAnimatedValue()).intValue() == 10000)
            owner.showDone();
    }
}
