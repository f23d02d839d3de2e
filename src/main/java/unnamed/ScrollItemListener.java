/*
 * Adds one item row per new index as the loop animator runs, and only while the root view is
 * shown.
 */
package unnamed;

import android.animation.ValueAnimator;

final class ScrollItemListener implements ValueAnimator.AnimatorUpdateListener {

    final TrafficPredictionView owner;
    /**
     * Starts at -1 so index 0 is added on the first frame; frames repeating the last index add
     * nothing.
     */
    private int lastIndex;

    ScrollItemListener(final TrafficPredictionView trafficpredictionview) {
        owner = trafficpredictionview;
        lastIndex = -1;
    }

    public final void onAnimationUpdate(final ValueAnimator animatedvalue) {
        if (owner.rootView.isShown()) {
            final int i = ((Integer) animatedvalue.getAnimatedValue()).intValue();
            if (i != lastIndex) {
                // The animator runs from 0 to items.size() - 1, so the index is within the list it
                // was built from.
                final TrafficDataItem trafficdataitem =
                    (TrafficDataItem) owner.items.get(i);

                owner.addItemView(owner.itemContainer, trafficdataitem);
                lastIndex = i;
            }
        }
    }
}
