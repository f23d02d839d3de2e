/*
 * Turns a tap into a single scroll post and a long press into a repeating scroll driven by the
 * button's PageScrollRunnable; both are skipped while the button is being dragged.
 */
package unnamed;

import android.view.View;

import com.opera.android.DraggablePageScrollButton;

// Listens for clicks and long clicks on the page scroll buttons.
public final class PageScrollClickListener implements View.OnClickListener, View.OnLongClickListener {
	final DraggablePageScrollButton button;

	private PageScrollClickListener(DraggablePageScrollButton button1) {
		super();
		this.button = button1;
	}
	public PageScrollClickListener(DraggablePageScrollButton button1, byte marker) {
		this(button1);
	}

	@Override
    public final void onClick(View v) {
        if(!(DraggablePageScrollButton.getGestureHelper(this.button).isDragging())) {
            // Direction is forward only for the view whose id is 2131362470, and the button's
            // repeat count is passed along with the scroll.
            DraggablePageScrollButton.postScroll(v.getId() == 2131362470, DraggablePageScrollButton.getRepeatCount(this.button));
        }
    }

	@Override
    public final boolean onLongClick(View v) {
		boolean inactive = !(DraggablePageScrollButton.getGestureHelper(this.button).isDragging()) ? true : false;
		if(inactive) {
			DraggablePageScrollButton.incrementRepeatCount(this.button);
			// The runnable's direction is set before its first run, which scrolls at once and then
			// asks the button to schedule the repeat.
			DraggablePageScrollButton.getRepeatRunnable(this.button).forward = (v.getId() != 2131362470 ? false : true);
			DraggablePageScrollButton.getRepeatRunnable(this.button).run();
		}

		// Returning true while not dragging consumes the long press, so Android does not also
		// deliver a click.
		return inactive;
	}
}
