package unnamed;

/**
 * Told when a piece of work (such as a reload of saved pages) has finished.
 */
public interface CompletionCallback {
    void onComplete();
}
