/*
 * Touch listener that turns scroll-stop reporting off while a finger is down or moving, and on
 * release or cancel turns it back on and schedules the view's scroll-stop runnable 100 ms later.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.opera.android.custom_views.ObservableScrollView;

public final class ScrollTouchListener implements View.OnTouchListener {

	final ObservableScrollView scrollView;

	public ScrollTouchListener(final ObservableScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				ObservableScrollView.setScrollStopEnabled(this.scrollView, false);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				ObservableScrollView.setScrollStopEnabled(this.scrollView, true);
				// Removing first restarts the delay, so quick repeated releases don't queue extra
				// runs.
				this.scrollView.removeCallbacks(ObservableScrollView.getScrollStopRunnable(this.scrollView));
				this.scrollView.postDelayed(ObservableScrollView.getScrollStopRunnable(this.scrollView), 100L);
				break;
		}

		// Returning false leaves every event to the view's own handling, so scrolling still works.
		return false;
	}
}
