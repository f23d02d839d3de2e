/*
 * Orders SearchResult-wrapped entries newest first for BookmarkSuggestions.
 */
package unnamed;

import java.util.Comparator;

final class RecencyComparator implements Comparator {
  final BookmarkSuggestions owner;

  RecencyComparator(BookmarkSuggestions owner) {
    this.owner = owner;
  }

  public final int compare(Object lhs, Object rhs) {
    long diff = ((SearchHistoryEntry) ((SearchResult) lhs).object).time - ((SearchHistoryEntry) ((SearchResult) rhs).object).time;
    if (diff == 0)
      return 0;
    // For example, times 200 and 100 give a diff of 100, so lhs, the newer one, sorts first.
    if (diff > 0)
      return -1;
    return 1;
  }
}
