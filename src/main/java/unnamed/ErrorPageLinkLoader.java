/*
 * Prioritized startup task whose run starts a new LoadLinksTask for the repository, so the config
 * is parsed on a background thread and not on the caller's.
 */
package unnamed;

public final class ErrorPageLinkLoader extends PrioritizedTask {

	final ErrorPageLinkRepository repository;

	public ErrorPageLinkLoader(ErrorPageLinkRepository errorpagelinks,
			StartupTaskType startuptasktype) {
		super(startuptasktype);
		repository = errorpagelinks;
	}

	@Override
	public final void run() {
		(new LoadLinksTask(repository, (byte) 0)).execute(new Void[0]);
	}

}
