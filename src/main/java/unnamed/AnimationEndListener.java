/*
 * Posts an entering AnimationDoneEvent when the animation it is attached to ends; the start and
 * repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    AnimationEndListener() {
    }

    @Override
	public final void onAnimationEnd(Animation animation) {
		EventBus.post(new AnimationDoneEvent(true));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
