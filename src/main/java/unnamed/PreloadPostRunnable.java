/*
 * Runnable posted back by a preload thread; it passes the thread's activity and data to the
 * preload-finished callback.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

final class PreloadPostRunnable implements Runnable {
	final PreloadThread owner;

	PreloadPostRunnable(PreloadThread thread) {
		owner = thread;
	}

	@Override
	public final void run() {
		OperaMainActivity.onPreloadFinished(owner.activity, owner.data);
	}
}
