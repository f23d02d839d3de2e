package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides the recent page stack entries as results.
 */
final class SearchResultsProvider implements ResultProvider, ScopedResultProvider {
  @Override
  public final boolean isEnabled() {
    return true;
  }

  /**
   * @param query input string; entries are only provided when it is empty
   * @return items to display
   */
  @Override
  public final List getResults(String query) {
    List results = new LinkedList();

    // Only provide the stack entries when there is no query
    if (TextUtils.isEmpty(query)) {
      // Positions count up from 0 in stack order and become each item's rank.
      final Iterator iterator = PageStack.getInstance().entries.iterator();
      int pos = 0;
      while (iterator.hasNext()) {
        String stackEntry = (String) iterator.next();
        RecentSearchItem recentSearchEntry = new RecentSearchItem(stackEntry, pos);
        results.add(recentSearchEntry);
        ++pos;
      }
      
      // The trailing EmptySuggestion is added only after at least one stack entry, so an empty
      // stack yields an empty list.
      if (results.size() > 0) {
        results.add(new EmptySuggestion());
      }
    }

    return results;
  }

  @Override
  public final List getScopedResults(String query) {
    return getResults(query);
  }
}
