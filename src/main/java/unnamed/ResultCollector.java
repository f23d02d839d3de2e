package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collects ResultItems from providers.
 */
public class ResultCollector  {

  /**
   * Source of the search engine that handles the suggestions.
   *
   * @see SearchEngineSource
   */
  public SearchEngineSource settings;

  /**
   * The list of providers to query.
   */
  protected final List providers;

  /**
   * Holds items sorted.
   */
  public final SortedSet items;

  public String query;

  /**
   * @param source engine for suggestions
   */
  public ResultCollector(SearchEngineSource source) {
    // Must be set before initProviders(), which hands it to SearchSuggestionSource.
    this.settings = source;
    providers = new ArrayList();
    // Ordered by ResultItem.compareTo; items that compare equal are stored once.
    items = new TreeSet();

    // Called from the constructor, so an override runs before the subclass's own fields are
    // initialized.
    initProviders();
  }

  /**
   * @param entity item to add
   */
  void addItem(ResultItem entity) {
    items.add(entity);
  }

  /**
   * Drops items that are not retained and collects results for the new query
   * from the enabled providers.
   */
  public void updateQuery(String query, SearchBarType searchBar) {
    this.query = query;

    // Non-retained items are dropped first so providers add them again for the new query.
    for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      final ResultItem item = (ResultItem) iterator.next();
      if (!item.isRetained()) {
        iterator.remove();
      }
    }

    // Providers run in initProviders() order; a result equal to an item already present is not
    // added.
    for (ResultProvider provider : (List<ResultProvider>) providers) {
      if (provider.isEnabled()) {
        items.addAll(provider.getResults(query));
      }
    }

    onUpdated();
  }

  /**
   * For item update notification to anyone interested.
   */
  public void onUpdated() {}

  /**
   * @param type of items to be cleared.
   */
  public final void removeItemsOfType(int type) {
    // Removing through the iterator avoids a ConcurrentModificationException on the set.
    for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
      final ResultItem item = (ResultItem) iterator.next();
      if (item.getType() == type) {
        iterator.remove();
      }
    }
  }

  /**
   * Adds the providers to query.
   */
  protected void initProviders() {
    providers.add(new ScoringProvider());
    providers.add(new HistoryContentProvider());
    providers.add(new RecentHistoryProvider());
    // Receives this collector so suggestions that arrive later land in the same set.
    providers.add(new SearchSuggestionSource(this, settings));
    providers.add(new SiteProvider());
  }

  /**
   * Removes all items.
   */
  public final void clearItems() {
    items.clear();
    onUpdated();
  }
}
