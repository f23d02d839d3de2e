/*
 * Turns hits from a history index search into HistorySuggestion results. computeScore uses
 * FAVORITE_HISTORY_CONTENT_BASE when PushedFavoritesManager finds a favorite for the record's
 * summary, and HISTORY_CONTENT_BASE otherwise. It then adds the record's position.
 * HistoryContentSuggestions reuses the same score.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

class HistoryContentProvider implements ResultProvider {

  protected static int computeScore(SearchResult result) {
    HistoryRecord2 record = (HistoryRecord2) result.object;
    int score = PushedFavoritesManager.getInstance().findByUrl(record.getSummary()) != null
            ? ResultRange.FAVORITE_HISTORY_CONTENT_BASE.value
            : ResultRange.HISTORY_CONTENT_BASE.value;
    // For example, position 3 on the plain history base gives that base + 3.
    return record.position + score;
  }

  @Override
  public List getResults(String text) {
    List contentSuggestions = new LinkedList();
    if (text.length() > 0) {
      List<SearchResult> results = HistoryManager.getInstance().index.search(text);
      for (SearchResult result : results) {
        int score = computeScore(result);
        contentSuggestions.add(new HistorySuggestion((HistoryRecord2) result.object, score));
      }
    }
    return contentSuggestions;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
