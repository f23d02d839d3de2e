/*
 * Returns every HistoryManager.findEntries match as a HistorySuggestion scored as baseScore plus
 * the record's position. Subclasses change baseScore.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

class RecentHistoryProvider implements ResultProvider {
  /**
   * With this default base, a record at position 12 scores 912.
   */
  protected int baseScore = 900;

  protected final int computeScore(HistoryRecord2 record) {
    return this.baseScore + record.position;
  }

  @Override
  public List getResults(String text) {
    List historySuggestions = new LinkedList();
    // Empty text returns an empty list without querying.
    if (text.length() > 0) {
      List<HistoryRecord2> results = HistoryManager.getInstance().findEntries(text);
      for (HistoryRecord2 h : results) {
        int score = computeScore(h);
        historySuggestions.add(new HistorySuggestion(h, score));
      }
    }
    return historySuggestions;
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }
}
