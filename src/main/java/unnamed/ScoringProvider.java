/*
 * Ranks pushed-favorite hits by how much of the bookmark url their matches cover and how early the
 * matches start, scaled into minScore to maxScore. Subclasses reset the bounds.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

class ScoringProvider implements ResultProvider {
  protected int minScore = ResultRange.FAVORITE_CONTENT_BASE.value;
  protected int maxScore = ResultRange.FAVORITE_CONTENT_MAX.value;

  protected final int computeScore(SearchResult result) {
    int queryLen;
    double range = this.maxScore - this.minScore;
    Bookmark bookmark = (Bookmark) result.object;
    double totalLen = bookmark.getUrl().length();
    double sum = 0;
    List<MatchRange> matches = result.values;
    for (MatchRange m : matches) {
      queryLen = m.end - m.start;
      // Each match adds its share of the url length times its start-position share. For a
      // 20-character url and one match from 0 to 5, that is 0.25 * 1.0 = 0.25.
      sum += (queryLen / totalLen) * ((totalLen - m.start) / totalLen);
    }
    // The sum is scaled by the range and truncated. Math.min caps the result when several matches
    // push the sum past 1.
    return Math.min(this.maxScore, (int) (sum * range) + this.minScore);
  }

  @Override
  public List<ContentSuggestion> getResults(String text) {
    List<ContentSuggestion> contentSuggestions = new LinkedList();
    if (text.length() > 0) {
      List<SearchResult> results = PushedFavoritesManager.getInstance().thumbnailCache.search(text);
      for (SearchResult result : results) {
        int score = computeScore(result);
        contentSuggestions.add(new ContentSuggestion((Bookmark) result.object, score));
      }
    }
    return contentSuggestions;
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }
}
