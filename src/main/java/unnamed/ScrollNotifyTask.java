/*
 * Runnable that passes the scroll view to its scroll-stop listener's onScrollSettled; when no
 * listener is set, running it does nothing.
 */
package unnamed;

import com.opera.android.custom_views.ObservableScrollView;

public final class ScrollNotifyTask implements Runnable {

	final ObservableScrollView scrollView;

	public ScrollNotifyTask(final ObservableScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		if (ObservableScrollView.getScrollStopListener(this.scrollView) != null) {
			ObservableScrollView.getScrollStopListener(this.scrollView).onScrollSettled(this.scrollView);
		}
	}
}
