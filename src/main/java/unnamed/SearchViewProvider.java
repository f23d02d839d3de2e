/*
 * Search-suggestion source for the search view, capped at 15 results and exposed through
 * getScopedResults.
 */
package unnamed;

import java.util.List;

public final class SearchViewProvider extends SearchSuggestionSource implements ScopedResultProvider {
  public SearchViewProvider(ResultCollector collector, SearchEngineSource settings) {
    super(collector, settings);
  }

  @Override
  protected final int getMaxResults() {
    return 15;
  }

  @Override
  protected final int getItemRank(int i, int j) {
    int begin;
    if (this.isPrivateQuery) {
      begin = ResultRange.OUPENG_SEARCH_URL_BASE.value;
    } else {
      begin = ResultRange.OUPENG_SEARCH_CONTENT_BASE.value;
    }
    // The rank rises with j - i on a base chosen by isPrivateQuery; for example, i 2 and j 10 give
    // base + 8.
    return begin + (j - i);
  }

  @Override
  public final List getScopedResults(String query) {
    return getResults(query);
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }
}
