/*
 * Predicate that adds every entry whose title matches (non-exact) to a caller-supplied list and
 * always returns false, so findEntry walks the whole tree and returns null.
 */
package unnamed;

import java.util.List;

public final class TitleCollector implements EntryPredicate {
    final PushedFavoritesManager owner;
    final String title;
    final List results;

    public TitleCollector(PushedFavoritesManager pushedFavoritesManager, String title, List results) {
        this.owner = pushedFavoritesManager;
        this.title = title;
        this.results = results;
    }

    @Override
    public final boolean matches(Bookmark entry) {
        if (entry.matchesTitle(title, false)) {
            results.add(entry);
        }
        return false;
    }
}
