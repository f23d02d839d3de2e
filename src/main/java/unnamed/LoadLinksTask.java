/*
 * Startup load of the error-page links. doInBackground parses the installed config and, if that
 * fails, retries once after installFromAssets succeeds. It returns whether parsing worked.
 * onPostExecute then publishes pendingLinks into links.
 */
package unnamed;

import android.os.AsyncTask;

final class LoadLinksTask extends AsyncTask<Void, Void, Boolean> {
	final ErrorPageLinkRepository repository;

	private LoadLinksTask(ErrorPageLinkRepository errorpagelinks) {
		repository = errorpagelinks;

	}

	LoadLinksTask(ErrorPageLinkRepository errorpagelinks, byte byte0) {
		this(errorpagelinks);

	}

	@Override
	protected final Boolean doInBackground(Void avoid[]) {
		boolean flag = false;
		// When a handled payload has already been published, no parsing happens and the result is
		// false.
		if (!repository.loaded) {
			flag = repository.loadConfig();
			if (!flag
					&& ContentCache.getInstance().installFromAssets(
							PageType.ERROR_PAGE_LINKS))
				flag = repository.loadConfig();
			if (flag) {
				flag = true;
				return Boolean.valueOf(flag);
			}
		}
		flag = false;
		return Boolean.valueOf(flag);
	}

	@Override
	protected final void onPostExecute(Boolean boolean1) {
		// Checks loaded again on the UI thread, because a handled payload may have been published
		// while the background parse was running.
		if (!repository.loaded && boolean1)
			repository.links = repository.pendingLinks;
	}
}
