/*
 * Background thread that makes sure three page types are installed in the content cache and then
 * posts a runnable to the activity's handler, so the finish is reported on that handler's thread.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class PreloadThread extends Thread {
	final OperaMainActivity activity;
	final Object data;

	public PreloadThread(OperaMainActivity activity, Object data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void run() {
		ContentCache instance = ContentCache.getInstance();
		instance.ensureInstalled(PageType.SAVED_PAGE);
		instance.ensureInstalled(PageType.TOPSITES);
		instance.ensureInstalled(PageType.SECTIONS);
		PreloadPostRunnable runnable = new PreloadPostRunnable(this);
		OperaMainActivity.getHandler(activity).post(runnable);
	}
}
