/*
 * Sets the bottom edge of the wrapped view's margin layout parameters for ViewMarginAnimator, and
 * writes only when the value differs.
 */
package unnamed;

import android.view.View;

final class BottomMarginPositioner extends MarginController {
	final ViewMarginAnimator owner3;

	public BottomMarginPositioner(ViewMarginAnimator anim, View view) {
		super(anim, view);
		this.owner3 = anim;
	}

	@Override
	protected final void applyMargin(int margin) {
		if(this.params.bottomMargin != margin) {
			this.params.bottomMargin = margin;
		}
		
	}
}
