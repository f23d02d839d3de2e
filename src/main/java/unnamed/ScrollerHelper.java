/*
 * Wraps a Scroller that uses an accelerate-decelerate interpolator, and keeps per-axis bound
 * arrays where index 0 is horizontal and 1 is vertical.
 */
package unnamed;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

public class ScrollerHelper {
	public static final boolean assertionsOff = !ScrollerHelper.class.desiredAssertionStatus();
	public final Scroller scroller;
	public final boolean[] bounded = new boolean[2];
	public final int[] bounds = new int[2];
	public final int[] positions = new int[2];
	public final int densityDpi;

	public ScrollerHelper(Context context) {
		scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
		densityDpi = context.getResources().getDisplayMetrics().densityDpi;
	}

	public static int clamp(int z, int zMax) {
		// Limits z to the range 0..zMax: clamp(15, 10) is 10 and clamp(-3, 10) is 0; a negative
		// zMax always gives 0.
		return Math.max(0, Math.min(z, zMax));
	}

	public static boolean applyDelta(int d, int[] range, int z) {
		boolean forward;
		// A non-negative d extends range[1] by z and a negative d lowers range[0] by z; the result
		// says which end moved.
		if (d >= 0) {
			forward = true;
			range[1] += z;
		} else {
			forward = false;
			range[0] -= z;
		}

		return forward;
	}

	public final int getCurrentPosition(boolean horizontal) {
		int z = horizontal ? this.scroller.getCurrX() : this.scroller.getCurrY();
		int key = horizontal ? 0 : 1;
		// When the axis is bounded, bounds caps the scroller position from above; otherwise it
		// acts as a floor.
		return this.bounded[key] ? Math.min(z, this.bounds[key]) : Math.max(z, this.bounds[key]);
	}

	public final void abortAnimation() {
		this.scroller.forceFinished(true);
	}
}
