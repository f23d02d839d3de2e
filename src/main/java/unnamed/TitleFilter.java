/*
 * Predicate accepting an entry when matchesTitle with the stored string returns true; exact is
 * always false here.
 */
package unnamed;

final class TitleFilter implements EntryPredicate {
    final PushedFavoritesManager owner;
    final String title;
    final boolean exact;

    TitleFilter(PushedFavoritesManager pushedFavoritesManager, String title) {
        owner = pushedFavoritesManager;
        this.title = title;
        this.exact = false;
    }

    @Override
    public final boolean matches(Bookmark entry) {
        return entry.matchesTitle(title, exact);
    }
}
