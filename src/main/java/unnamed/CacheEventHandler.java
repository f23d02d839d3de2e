/*
 * Subscribes on the event bus on behalf of RecentHistoryCache, which registers it on the main
 * executor, and empties that cache whenever a HistoryClearedEvent arrives.
 */
package unnamed;

final class CacheEventHandler {
    final RecentHistoryCache cache;

    private CacheEventHandler(RecentHistoryCache cache) {
        this.cache = cache;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    CacheEventHandler(RecentHistoryCache cache, byte unused) {
        this(cache);
    }

    @Subscribe
    public final void onHistoryCleared(HistoryClearedEvent event) {
        this.cache.clear();
    }
}
