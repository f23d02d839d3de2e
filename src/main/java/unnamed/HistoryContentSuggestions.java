/*
 * Variant of HistoryContentProvider that calls the index's searchAll, marks each suggestion
 * immediate and stops early.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class HistoryContentSuggestions extends HistoryContentProvider {
  private int maxResults = 4;

  @Override
  public final List getResults(String text) {
    List suggestions = new LinkedList();
    if (text.length() > 0) {
      Iterator it = HistoryManager.getInstance().index.searchAll(text).iterator();
      while (it.hasNext()) {
        SearchResult result = (SearchResult) it.next();
        int score = computeScore(result);
        suggestions.add(new HistorySuggestion((HistoryRecord2) result.object, score, true));
        // The check comes after the add, so up to five suggestions are returned: the fifth add
        // makes size 5 > 4.
        if (suggestions.size() > this.maxResults) {
          break;
        }
      }
    }
    return suggestions;
  }
}
