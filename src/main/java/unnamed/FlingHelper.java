package unnamed;

import android.view.animation.AnimationUtils;

/**
 * Drives a scroll view's own fling: one decelerating scroller per axis (xScroller is also
 * horizontal, yScroller vertical). The view calls update() on each frame and reads position.
 */
public final class FlingHelper {
    public final AxisScroller xScroller = new AxisScroller();
    public final AxisScroller yScroller = new AxisScroller();
    public final AxisScroller horizontal = xScroller;
    public final AxisScroller vertical = yScroller;

    public boolean isFinished() {
        return xScroller.finished && yScroller.finished;
    }

    public void forceFinished() {
        xScroller.finish();
        yScroller.finish();
    }

    /** Moves from a start position over a distance, slowing down evenly until it stops. */
    public static final class AxisScroller {
        private static final int DEFAULT_DURATION = 250;
        public long startTime;
        public int duration;
        public int position;
        /** Where the fling stops. */
        public int finalPosition;
        /** Current speed in pixels per second. */
        public float velocity;
        private int start;
        private int distance;
        private float startVelocity;
        boolean finished = true;

        public void start(int start, int distance, float velocity) {
            this.start = start;
            this.distance = distance;
            this.position = start;
            this.finalPosition = start + distance;
            this.startVelocity = velocity;
            this.velocity = velocity;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            // Even deceleration to a stop covers the distance in twice the time the start speed
            // alone would need.
            this.duration = velocity == 0 || distance == 0
                    ? DEFAULT_DURATION : (int) Math.abs(2000f * distance / velocity);
            this.finished = false;
        }

        public void update() {
            if (finished) {
                return;
            }
            float f = Math.min(1f, (AnimationUtils.currentAnimationTimeMillis() - startTime) / (float) Math.max(1, duration));
            float left = 1f - f;
            position = start + Math.round(distance * (1f - left * left));
            velocity = startVelocity * left;
            if (f >= 1f) {
                finished = true;
            }
        }

        void finish() {
            position = start + distance;
            velocity = 0;
            finished = true;
        }
    }
}
