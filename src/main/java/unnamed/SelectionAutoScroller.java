/*
 * Runnable that, while a touch sits outside selectionRect, scrolls the viewport toward the touch
 * and moves the selection handle, reposting itself every pass. Callers set selectionRect, the
 * touch fields, startTime, lastTime and scheduled before posting it. cancel removes the pending
 * post, and that is the only thing that stops the loop.
 */
package unnamed;

import android.graphics.Rect;
import android.view.animation.AnimationUtils;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

public final class SelectionAutoScroller implements Runnable {
	/**
	 * Follows the assertion status of OBMLTextSelectionPopupMenu, not of this class.
	 */
	private static final boolean assertionsDisabled = !OBMLTextSelectionPopupMenu.class.desiredAssertionStatus();
	public Rect selectionRect;
	public long startTime;
	private final int scrollStepPx;
	public long lastTime;
	public boolean dragging;
	public int touchX;
	public int touchY;
	public final OBMLTextSelectionPopupMenu menu;
	public boolean scheduled;

	public SelectionAutoScroller(OBMLTextSelectionPopupMenu textSelectionPopupMenu) {
		menu = textSelectionPopupMenu;
		scheduled = false;
		// The per-second scroll distance in pixels, read from a dimension resource.
		scrollStepPx = textSelectionPopupMenu.getResources().getDimensionPixelSize(2131689552);
	}

	public final void cancel() {
		// Does nothing unless a post is pending, so it is safe to repeat.
		if (scheduled) {
			menu.removeCallbacks(this);
			scheduled = false;
		}
	}

	public final boolean isOutsideSelection() {
		if (!assertionsDisabled && selectionRect == null) {
			throw new AssertionError();
		}
		return !selectionRect.contains(touchX, touchY);
	}

	@Override
	public final void run() {
		int scrollDy;
		int scrollDx;
		if (!assertionsDisabled && !scheduled) {
			throw new AssertionError();
		}
		if (!assertionsDisabled && !isOutsideSelection()) {
			throw new AssertionError();
		}
		long currentTime = AnimationUtils.currentAnimationTimeMillis();
		// Milliseconds since the previous pass, used to make scrolling time-based.
		int dt = (int) (currentTime - lastTime);
		lastTime = currentTime;
		int elapsed = (int) (currentTime - startTime);
		// Scroll speed doubles after 1, 2 and 4 seconds of continuous scrolling.
		int speedScale;
		if (elapsed < 1000) {
			speedScale = 1;
		} else if (elapsed < 2000) {
			speedScale = 2;
		} else if (elapsed < 4000) {
			speedScale = 4;
		} else {
			speedScale = 8;
		}
		// Integer math: a step of 300 px/s with dt 16 at 1500 ms elapsed gives 2*4800/1000 = 9 px;
		// small products truncate to 0.
		int scrollStep = speedScale * (scrollStepPx * dt) / 1000;
		if (touchX < selectionRect.left) {
			scrollDx = -scrollStep;
		} else if (touchX >= selectionRect.right) {
			scrollDx = scrollStep;
		} else {
			scrollDx = 0;
		}
		if (touchY < selectionRect.top) {
			scrollDy = -scrollStep;
		} else if (touchY >= selectionRect.bottom) {
			scrollDy = scrollStep;
		} else {
			scrollDy = 0;
		}
		OBMLTextSelectionPopupMenu.moveHandle(menu, dragging, touchX, touchY);
		ViewportGestures.instance.onScroll(null, null, scrollDx, scrollDy);
		// Reposts unconditionally; scheduled stays true until cancel.
		menu.post(this);
	}
}
