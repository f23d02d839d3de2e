package unnamed;

/**
 * Counts the retries of a failed sync round; the count starts over after a good round.
 */
final class RetryCounter {
    final SyncRegistry registry;
    int count;

    RetryCounter(SyncRegistry registry) {
        this.registry = registry;
    }
}
