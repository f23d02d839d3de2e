/*
 * EventBus subscriber for ResultCache. A TabWrapper event removes that tab's entries from both
 * levels, and a ViewRequestEvent carrying an image stores it; events with no image are ignored.
 */
package unnamed;

final class ResultCacheEventHandler {
    final ResultCache owner;

    private ResultCacheEventHandler(final ResultCache owner) {
        this.owner = owner;
    }

    ResultCacheEventHandler(final ResultCache resultCache, final byte b) {
        this(resultCache);
    }

    @Subscribe
    public final void onLoadRequested(final TabWrapper w) {
        this.owner.remove(w.tab);
    }

    @Subscribe
    public final void onResultReceived(final ViewRequestEvent viewRequestEvent) {
        if (viewRequestEvent.image != null) {
            this.owner.put(viewRequestEvent.key, viewRequestEvent.image);
        }
    }
}
