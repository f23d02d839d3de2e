/*
 * Runnable that redraws a LoadingProgressBar by invalidating it, but only while isShown is true,
 * so hidden bars are skipped.
 */
package unnamed;

import com.opera.android.custom_views.LoadingProgressBar;

public final class ProgressRedrawTask implements Runnable {

	final LoadingProgressBar progressBar;

	public ProgressRedrawTask(final LoadingProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public final void run() {
		if (this.progressBar.isShown()) {
			this.progressBar.invalidate();
		}
	}
}
