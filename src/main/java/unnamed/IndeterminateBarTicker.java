/*
 * Animation step for an IndeterminateBar: each run advances the bar and reposts itself 15 ms
 * later, so it loops until removed from the view's queue.
 */
package unnamed;

import com.opera.android.custom_views.IndeterminateBar;

public final class IndeterminateBarTicker implements Runnable {

	final IndeterminateBar bar;

	public IndeterminateBarTicker(final IndeterminateBar bar) {
		this.bar = bar;
	}

	@Override
	public final void run() {
		IndeterminateBar.advance(this.bar);
		this.bar.postDelayed(this, 15L);
	}
}
