/*
 * The main-thread end of a public IP fetch: it clears the fetching flag, then posts a
 * PublicIpFetchedEvent so listeners can read the stored address.
 */
package unnamed;

final class IpFetchCallback implements Runnable {
	final IpFetchTask task;

	IpFetchCallback(IpFetchTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		PublicIpFetcher.setFetching(false);
		EventBus.post(new PublicIpFetchedEvent());
	}
}
