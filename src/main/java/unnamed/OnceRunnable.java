/*
 * Wraps a Runnable so its delegate runs on the first call only. If the delegate throws, ran stays
 * false and a later call tries again.
 */
package unnamed;

public final class OnceRunnable implements Runnable {
	private boolean ran;
	private final Runnable runnable;

	OnceRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		if(!ran) {
			runnable.run();
			ran = true;
		}
	}
}
