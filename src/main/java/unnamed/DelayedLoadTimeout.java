package unnamed;

/**
 * Finishes a {@link DelayedLoadCallback} once: when its result arrives or when its delay runs out,
 * whichever comes first. It hands the image (null on timeout) to the next listener and runs the
 * callback's completion task.
 */
final class DelayedLoadTimeout implements Runnable {
    private final DelayedLoadCallback callback;

    DelayedLoadTimeout(DelayedLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback.done) {
            return;
        }
        this.callback.done = true;
        if (this.callback.next != null) {
            this.callback.next.onEvent(this.callback.image);
        }
        if (this.callback.onDone != null) {
            this.callback.onDone.run();
        }
    }
}
