package unnamed;

import android.view.VelocityTracker;

/**
 * Reads a velocity tracker's speed for a pointer, by platform level.
 */
interface VelocityHelper {
    float xVelocity(VelocityTracker tracker, int pointerId);

    float yVelocity(VelocityTracker tracker, int pointerId);
}
