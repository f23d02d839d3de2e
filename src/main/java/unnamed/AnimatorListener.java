package unnamed;

final class AnimatorListener extends EmptyAnimatorListener {
	final ViewMarginAnimator owner;

	private AnimatorListener(ViewMarginAnimator anim) {
		this.owner = anim;
	}

	AnimatorListener(ViewMarginAnimator anim, byte unused) {
		this(anim);
	}

	@Override
	public final void onStart(TransitionState state) {
		this.owner.pending = false;
		this.owner.running = false;
	}

	@Override
	public final void onAnimationUpdate(AnimatedValue value) {
		this.owner.positioner.setMargin(((Integer)value.getValue()).intValue());
	}

	@Override
	public final void onStop(TransitionState state) {
		this.owner.running = false;
		this.owner.pending = false;
		if(!this.owner.autoHide) {
			this.owner.positioner.setMargin(this.owner.margin);
		}
	}
}
