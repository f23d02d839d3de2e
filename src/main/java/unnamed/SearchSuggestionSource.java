package unnamed;

import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves suggestions coming from the search engine.
 */
public class SearchSuggestionSource implements ResultProvider, SuggestionListener {
  // Collects results from different providers
  private final ResultCollector collector;
  // Provides suggestions over the engine
  private final SearchEngineSource dataSource;
  // Used to identify items' scoring, determining where in the item list they appear
  protected boolean isPrivateQuery;

  /**
   * @param collector sink for the items
   * @param source    engine source
   */
  public SearchSuggestionSource(ResultCollector collector, SearchEngineSource source) {
    this.collector = collector;
    this.dataSource = source;
  }

  /**
   * @return maximum search items to provide
   */
  protected int getMaxResults() {
    return 4;
  }

  /**
   * Items higher in the list get higher priority
   *
   * @param listIndex item's index in the list
   * @param length    full size of the list
   * @return item's sort priority
   */
  protected int getItemRank(int listIndex, int length) {
    // Earlier suggestions rank higher: with 10 suggestions and a non-URL query, the first four get
    // 610, 609, 608 and 607.
    return (isPrivateQuery ? ResultRange.SEARCH_URL_BASE
                           : ResultRange.SEARCH_CONTENT_BASE).value + (length - listIndex);
  }

  /**
   * Requests suggestions for the query from the engine.
   *
   * @param query input string
   * @return empty list as result instantly
   */
  @Override
  public final List getResults(String query) {
    // Set before the request so the later callback ranks the answers by this query's kind.
    isPrivateQuery = UrlUtils.isUrlLike(query);
    dataSource.getEngine().loadSuggestions(query, this);
    // Suggestions arrive later through onSuggestions, so nothing is returned here.
    return new ArrayList();
  }

  /**
   * Callback for the engine to pass search strings
   *
   * @param suggestions from the server
   */
  @Override
  public final void onSuggestions(String[] suggestions) {
    // Drops every item of type URL, the previous suggestions among them, before the new set is
    // added.
    collector.removeItemsOfType(ItemType.URL);

    final int length = suggestions.length;
    // At most getMaxResults() items are added; an empty array only clears the old URL items.
    final int count = Math.min(getMaxResults(), length);
    for (int i = 0; i < count; i++) {
      UrlResultItem suggestion = new UrlResultItem( suggestions[i], getItemRank(i, length) );
      collector.addItem(suggestion);
    }

    collector.onUpdated();
  }

  @Override
  public boolean isEnabled() {
    // Disabled while private mode is on, so no queries are sent to the engine then.
    return !SettingsManager.getInstance().isSettingOn("private_mode");
  }
}
