package unnamed;

import android.view.VelocityTracker;

/**
 * Reads a velocity tracker's speed for one pointer of a multi-touch gesture.
 */
interface VelocityProvider {
    float getXVelocity(VelocityTracker tracker, int pointerId);

    float getYVelocity(VelocityTracker tracker, int pointerId);
}
