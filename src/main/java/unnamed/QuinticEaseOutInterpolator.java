/*
 * Quintic ease-out curve f(t) = (t - 1)^5 + 1, with f(0) = 0 and f(1) = 1. At the midpoint, f(0.5)
 * = 1 - 0.03125 = 0.96875, so most of the motion happens early.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float input) {
		--input;
		return input * input * input * input * input + 1.0F;
	}
}
