/*
 * Offers history records found by a PrefixMap lookup on lowercased summaries. The constructor
 * indexes every record in HistoryManager by its lowercased summary. It then registers the
 * BookmarkTrieListener wrapper with ExecutorRole.Main, so later add, remove and clear events
 * update the same map. Scores come from RecentHistoryProvider.computeScore, using
 * OUPENG_HISTORY_URL_BASE as the base.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

final class HistoryUrlProvider extends RecentHistoryProvider {
  static HistoryUrlProvider instance;
  private final BookmarkTrieListener trie = new BookmarkTrieListener((byte) 0);

  HistoryUrlProvider() {
    this.baseScore = ResultRange.OUPENG_HISTORY_URL_BASE.value;
    for (HistoryRecord2 record : (Collection<HistoryRecord2>) HistoryManager.getInstance().entriesByKey.values()) {
      this.trie.trie.put(record.getSummary().toLowerCase(Locale.US), record);
    }
    EventBus.register(this.trie, ExecutorRole.Main);
  }

  @Override
  public final List getResults(String text) {
    List historySuggestions = new LinkedList();
    if (text.length() > 0) {
      text = text.toLowerCase(Locale.US);
      for (HistoryRecord2 record : (List<HistoryRecord2>) this.trie.trie.search(text)) {
        // Keeps only records whose lowercased summary contains the lowercased query.
        if (record.getSummary().toLowerCase(Locale.US).indexOf(text) != -1) {
          historySuggestions.add(new HistorySuggestion(record, computeScore(record)));
        }
      }
    }
    return historySuggestions;
  }
}
