/*
 * Drives a ViewMarginAnimator's margin from its ValueAnimator. Start and end clear the running and
 * pending flags, and at the end the stored margin is reapplied unless autoHide is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class AnimatorListener extends EmptyAnimatorListener {
	final ViewMarginAnimator owner;

	private AnimatorListener(ViewMarginAnimator anim) {
		this.owner = anim;
	}

	AnimatorListener(ViewMarginAnimator anim, byte unused) {
		this(anim);
	}

	@Override
	public final void onAnimationStart(Animator state) {
		this.owner.pending = false;
		this.owner.running = false;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator value) {
		// The animator must produce Integer values; any other value type fails this cast with a
		// ClassCastException on the first frame.
		this.owner.positioner.setMargin(((Integer)value.getAnimatedValue()).intValue());
	}

	@Override
	public final void onAnimationEnd(Animator state) {
		this.owner.running = false;
		this.owner.pending = false;
		if(!this.owner.autoHide) {
			this.owner.positioner.setMargin(this.owner.margin);
		}
	}
}
