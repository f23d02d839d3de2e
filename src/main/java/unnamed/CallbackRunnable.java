package unnamed;

/**
 * Holds no state; each run calls ObmlViewport.runPendingTasks, so one instance can be reused.
 */
final class CallbackRunnable implements Runnable {
	@Override
	public final void run() {
		ObmlViewport.runPendingTasks();
	}
}
