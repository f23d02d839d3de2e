package unnamed;

/**
 * Holds no state; each run has ObmlViewport.am() run the engine's pending tasks, so one instance
 * can be reused.
 */
final class CallbackRunnable implements Runnable {
	@Override
	public final void run() {
		ObmlViewport.am();
	}
}
