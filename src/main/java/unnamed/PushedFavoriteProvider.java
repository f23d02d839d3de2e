/*
 * Searches pushed favorites with searchAll and scores each hit through
 * ScoringProvider.computeScore. The constructor narrows the score range to the OUPENG favorite
 * content bounds. Bookmarks that are BaseErrorPagePresenter instances are skipped, and the rest
 * are marked immediate.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

final class PushedFavoriteProvider extends ScoringProvider {
  public PushedFavoriteProvider() {
    this.minScore = ResultRange.OUPENG_FAVORITE_CONTENT_BASE.value;
    this.maxScore = ResultRange.OUPENG_FAVORITE_CONTENT_MAX.value;
  }

  @Override
  public final List<ContentSuggestion> getResults(String text) {
    List<ContentSuggestion> contentSuggestions = new LinkedList();
    if (text.length() > 0) {
      List<SearchResult> results = PushedFavoritesManager.getInstance().thumbnailCache.searchAll(text);
      for (SearchResult result : results) {
        Bookmark bookmark = (Bookmark) result.object;
        if (!(bookmark instanceof BaseErrorPagePresenter)) {
          ContentSuggestion suggestion = new ContentSuggestion(bookmark, computeScore(result), true);
          contentSuggestions.add(suggestion);
        }
      }
    }
    return contentSuggestions;
  }
}
