/*
 * Removes a window's background drawable; FullScreenRunnable posts it 300 ms after painting the
 * window opaque black on leaving full screen.
 */
package unnamed;

import android.view.Window;

final class ClearBackgroundRunnable implements Runnable {
	final FullScreenRunnable owner;
	final Window window;

	ClearBackgroundRunnable(FullScreenRunnable owner, Window window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public final void run() {
		window.setBackgroundDrawable(null);
	}
}
