/*
 * Animates one margin of a view. The constructor picks the controller for the requested side
 * through ModeIndexMap and wires a single AnimatorListener as both the update and lifecycle
 * listener of a ValueAnimator. The animator uses an accelerate-decelerate interpolator. Its values
 * must be Integers, since the listener casts each one. Each frame moves the margin, and margin and
 * autoHide decide what is applied at the end.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ViewMarginAnimator {
	public final ValueAnimator animator;
	public boolean autoHide;
	public int margin;
	final MarginController positioner;
	public boolean running;
	public boolean pending;

	// side is one of the MarginSide constants.
	public ViewMarginAnimator(View view, int side) {
		ViewGroup.LayoutParams params = view.getLayoutParams();

		// The controllers edit margin fields, so the view's layout parameters must be
		// MarginLayoutParams.
		assert params instanceof ViewGroup.MarginLayoutParams;

		MarginController positioner;
		// side is read as a 1-based index; for example, TOP goes to case 1 and gets a
		// TopMarginController.
		switch(ModeIndexMap.modeOrdinals[side - 1]) {
		case 1:
			positioner = new TopMarginController(this, view);
			break;
		case 2:
			positioner = new BottomMarginPositioner(this, view);
			break;
		case 3:
			positioner = new LeftMarginController(this, view);
			break;
		case 4:
			positioner = new RightMarginController(this, view);
			break;
		default:
			assert false;

			// With assertions off, an unmapped side leaves positioner null.
			positioner = null;
		}

		this.positioner = positioner;
		this.animator = new ValueAnimator();
		this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
		AnimatorListener listener = new AnimatorListener(this, (byte)0);
		this.animator.addUpdateListener(listener);
		this.animator.addListener(listener);
	}
}
