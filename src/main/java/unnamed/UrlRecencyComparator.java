/*
 * Orders bare SearchHistoryEntry objects newest first for BookmarkUrlSuggestions. For example,
 * times 300 and 100 give a positive difference, so the first argument sorts ahead.
 */
package unnamed;

import java.util.Comparator;

final class UrlRecencyComparator implements Comparator {
  final BookmarkUrlSuggestions owner;

  UrlRecencyComparator(BookmarkUrlSuggestions owner) {
    this.owner = owner;
  }

  public final int compare(Object obj, Object obj2) {
    SearchHistoryEntry historyEntry = (SearchHistoryEntry) obj;
    SearchHistoryEntry historyEntry2 = (SearchHistoryEntry) obj2;
    long diff = historyEntry.time - historyEntry2.time;
    if (diff > 0)
      return -1;
    return diff < 0 ? 1 : 0;
  }
}
