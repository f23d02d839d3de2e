/*
 * A delayed mode change posted by setSoftInputModeLater. When it runs, the cancel step in
 * setSoftInputMode takes this task off the pending list for its window.
 */
package unnamed;

import android.view.Window;

final class SoftInputModeTask implements Runnable {
	public Window window;
	public int softInputMode;

	public SoftInputModeTask(Window w, int mode) {
		window = w;
		softInputMode = mode;
	}

	@Override
	public final void run() {
		SoftInputHelper.setSoftInputMode(window, softInputMode);
	}
}
