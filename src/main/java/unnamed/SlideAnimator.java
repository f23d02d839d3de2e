/*
 * Slides a FrameLayout child sideways by changing its layout width and left margin while a
 * ValueAnimator runs from 0 to 1. SlideUpdateListener computes each frame and calls applyLayout.
 * restoreLayout puts back the width and margin saved at construction at the end, but only once the
 * listener has set restorePending.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

public class SlideAnimator extends ValueAnimator {
	final int offset;
	final int leftExtent;
	final int rightExtent;
	final boolean expanding;
	final int targetWidth;
	private final View target;
	private final FrameLayout.LayoutParams params;
	private final int originalWidth;
	private final int originalLeftMargin;
	boolean restorePending;

	public SlideAnimator(View view, int width, int leftExtent, int rightExtent, boolean expanding) {
		this.target = view;
		this.params = (FrameLayout.LayoutParams) this.target.getLayoutParams();
		this.originalWidth = this.params.width;
		this.originalLeftMargin = this.params.leftMargin;
		this.expanding = expanding;
		assert leftExtent >= 0 && rightExtent >= 0;
		this.leftExtent = leftExtent;
		this.rightExtent = rightExtent;
		// An expanding slide starts at the given width with margin 0 and grows. A collapsing slide
		// starts wider and shifted left: width 100 with extents 20 and 30 gives targetWidth 150
		// and offset -20.
		if (this.expanding) {
			this.offset = 0;
			this.targetWidth = width;
		} else {
			this.offset = 0 - this.leftExtent;
			this.targetWidth = (this.leftExtent + width) + this.rightExtent;
		}
		setFloatValues(new float[] {0.0f, 1.0f});
		addUpdateListener(new SlideUpdateListener(this));
		addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				onFinish();
			}
		});
	}

	/**
	 * setLayoutParams is skipped when nothing changed, so an unchanged frame requests no layout.
	 */
	void applyLayout(int width, int leftMargin) {
		if (this.params.width != width || this.params.leftMargin != leftMargin) {
			this.params.width = width;
			this.params.leftMargin = leftMargin;
			this.target.setLayoutParams(this.params);
		}
	}

	final void restoreLayout() {
		if (this.restorePending) {
			this.restorePending = false;
			applyLayout(this.originalWidth, this.originalLeftMargin);
		}
	}

	/** Runs when the animation ends or is cancelled. */
	final void onFinish() {
		restoreLayout();
	}
}
