/*
 * One step of a repeating page scroll: while the button is not being dragged, it posts a scroll in
 * the forward direction set by the click listener and calls scheduleRepeat; during a drag it does
 * neither.
 */
package unnamed;

import com.opera.android.DraggablePageScrollButton;

public final class PageScrollRunnable implements Runnable {
	final DraggablePageScrollButton button;
	boolean forward;
	private PageScrollRunnable(DraggablePageScrollButton h) {
		super();
		this.button = h;
	}

	public PageScrollRunnable(DraggablePageScrollButton h, byte marker) {
        this(h);
	}

	@Override
	public final void run() {
		if(!DraggablePageScrollButton.getGestureHelper(this.button).isDragging()) {
			DraggablePageScrollButton.postScroll(this.forward, DraggablePageScrollButton.getRepeatCount(this.button));
			DraggablePageScrollButton.scheduleRepeat(this.button);
			return;
		}
	}
}
