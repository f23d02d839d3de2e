/*
 * Turns each animated fraction of a SlideAnimator into a width and left margin. Fraction 0 applies
 * the start layout once and marks a restore pending, fraction 1 restores the original layout, and
 * values in between move linearly.
 */
package unnamed;

import android.animation.ValueAnimator;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SlideAnimator animator;

	SlideUpdateListener(SlideAnimator slideAnimator) {
		this.animator = slideAnimator;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animatedValue) {
		float floatValue = ((Float) animatedValue.getAnimatedValue()).floatValue();
		if (floatValue == 0.0f) {
			if (!this.animator.restorePending) {
				this.animator.restorePending = true;
				this.animator.applyLayout(this.animator.targetWidth, this.animator.offset);
			}
		} else if (floatValue == 1.0f) {
			this.animator.restoreLayout();
		} else {
			// Expanding from targetWidth 100 and offset 0 with extents 20 and 30, fraction 0.5
			// gives deltas 10 and 15, so width 125 and margin -10; the casts truncate toward zero.
			int leftDelta = (int) (((float) this.animator.leftExtent) * floatValue);
			int rightDelta = (int) (((float) this.animator.rightExtent) * floatValue);
			this.animator.applyLayout(this.animator.expanding ? this.animator.targetWidth + leftDelta + rightDelta : (this.animator.targetWidth - leftDelta) - rightDelta, this.animator.expanding ? this.animator.offset - leftDelta : this.animator.offset + leftDelta);
		}
	}
}
