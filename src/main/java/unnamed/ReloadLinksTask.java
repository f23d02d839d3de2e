/*
 * Runs on the UI thread after a handled payload is parsed: it publishes pendingLinks into links,
 * then sets loaded so the startup LoadLinksTask does not overwrite them.
 */
package unnamed;

final class ReloadLinksTask implements Runnable {
	final ErrorPageLinkRepository repository;

	ReloadLinksTask(ErrorPageLinkRepository errorpagelinks) {
		repository = errorpagelinks;
	}

	@Override
	public final void run() {
		repository.links = repository.pendingLinks;
		repository.loaded = true;

	}
}
