/*
 * Animation listener that, when a transition animation ends, sets two views to VISIBLE or GONE
 * according to their stored flags and then tells the activity the transition has ended.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.opera.android.OperaMainActivity;

public final class ViewVisibilityTask extends DefaultEventListener {
	final OperaMainActivity activity;
	final View anchor;
	final boolean showAnchor;
	final View secondView;
	final boolean showSecond;

	public ViewVisibilityTask(OperaMainActivity activity, View anchor, boolean showAnchor, View secondView, boolean showSecond) {
		this.activity = activity;
		this.anchor = anchor;
		this.showAnchor = showAnchor;
		this.secondView = secondView;
		this.showSecond = showSecond;
	}

	@Override
	public final void onAnimationEnd(Animator transitionState) {
		View anchor = this.anchor;
		// GONE rather than INVISIBLE, so a hidden view takes up no layout space.
		int visibilityAnchor = showAnchor ? View.VISIBLE : View.GONE;
		ViewUtils.setVisibilityCompat(anchor, visibilityAnchor);
		View secondView = this.secondView;
		int visibilitySecond = showSecond ? View.VISIBLE : View.GONE;
		ViewUtils.setVisibilityCompat(secondView, visibilitySecond);
		// Called after both visibility changes, so the activity sees the final state.
		OperaMainActivity.onTransitionEnd(activity);
	}
}
