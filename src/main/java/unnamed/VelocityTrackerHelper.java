/*
 * VelocityHelper that ignores the pointer id and returns the tracker's velocities for its primary
 * pointer; the tracker must have computed velocity first.
 */
package unnamed;

import android.view.VelocityTracker;

final class VelocityTrackerHelper implements VelocityHelper {
    @Override
    public float xVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity();
    }

    @Override
    public float yVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity();
    }
}
