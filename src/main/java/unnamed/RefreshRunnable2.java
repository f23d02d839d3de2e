/*
 * Runnable that calls refresh on its owning viewport each time it runs.
 */
package unnamed;

final class RefreshRunnable2 implements Runnable {
	final ObmlViewport owner;

	RefreshRunnable2(ObmlViewport obmlviewport) {
		owner = obmlviewport;
	}

	@Override
	public final void run() {
		owner.refresh();
	}
}
