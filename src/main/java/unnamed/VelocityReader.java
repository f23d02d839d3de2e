/*
 * Reads a VelocityTracker's velocities for one pointer id, passing the id straight through;
 * computeCurrentVelocity must be called on the tracker before these values are meaningful.
 */
package unnamed;

import android.view.VelocityTracker;

final class VelocityReader implements VelocityProvider {
	@Override
	public final float getXVelocity(VelocityTracker paramVelocityTracker,
			int paramInt) {
		return paramVelocityTracker.getXVelocity(paramInt);
	}

	@Override
	public final float getYVelocity(VelocityTracker paramVelocityTracker,
			int paramInt) {
		return paramVelocityTracker.getYVelocity(paramInt);
	}
}
