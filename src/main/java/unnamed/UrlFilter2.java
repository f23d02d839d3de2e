/*
 * Predicate accepting an entry when its matchesUrl check against the stored string returns true.
 */
package unnamed;

final class UrlFilter2 implements EntryPredicate {
    final PushedFavoritesManager owner;
    final String url;

    UrlFilter2(PushedFavoritesManager pushedFavoritesManager, String url) {
        owner = pushedFavoritesManager;
        this.url = url;
    }

    @Override
    public final boolean matches(Bookmark entry) {
        return entry.matchesUrl(url);
    }
}
