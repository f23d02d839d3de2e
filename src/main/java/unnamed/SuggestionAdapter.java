/*
 * Builds the suggestion list for the omnibar and the search view from a set of providers.
 * initProviders registers the providers. updateQuery then prunes the old items and gathers
 * provider results into a sorted set. It copies them into items, allowing at most maxSuggestions
 * url-type results and none with a repeated normalized display name. addItem reshapes SITE results
 * in omnibar mode.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class SuggestionAdapter extends ItemListAdapter {
  /**
   * Static and shared by every adapter; at 0 or below, updateQuery adds no new provider results.
   */
  protected static int maxSuggestions = 3;
  private List searchProviders;
  private SearchBarType mode;

  public SuggestionAdapter(ResultListener listener, SearchEngineSource dataSource) {
    super(listener, dataSource);
    EventBus.register(new ReloadListener(this, (byte) 0), ExecutorRole.Main);
  }

  private static String normalizeUrl(String url) {
    if (url.indexOf("://") == -1) {
      url = "http://" + url;
    }
    if (url.indexOf('/', "http://".length()) == -1) {
      return url + "/";
    }
    return url;
  }

  public static void setMaxSuggestions(int newMaxSuggestions) {
    maxSuggestions = newMaxSuggestions;
  }

  /**
   * Counts the url-type items already held. Once the count reaches maxSuggestions, or one of them
   * matches the normalized display name, the new item counts as similar. With a cap of 3 and three
   * unmatched url items held, a fourth is rejected.
   */
  private boolean hasSimilarUrl(ResultItem suggestion) {
    boolean containsSuggestion = false;
    String displayName = normalizeUrl(suggestion.getDisplayName());
    int found = 0;
    for (ResultItem resultItem : (SortedSet<ResultItem>) this.items) {
      if (isUrlType(resultItem)) {
        found++;
        if (found >= maxSuggestions || displayName.equals(normalizeUrl(resultItem.getDisplayName()))) {
          containsSuggestion = true;
          break;
        }
      }
    }
    return containsSuggestion;
  }

  private static boolean isUrlType(ResultItem item) {
    // Types missing from SuggestionTypeMap, such as SITE and URL, read 0 and count as non-url.
    switch (SuggestionTypeMap.ordinals[item.getType() - 1]) {
      case 1://type is SEARCH
      case 2://type is HISTORY
      case 3://type is FAVORITE
      case 4://type is TEXT
      case 5://type is BOOKMARK
        return true;
      default:
        return false;
    }
  }

  @Override
  public final int getMaxItems() {
    return 21;
  }

  @Override
  public final ListItemView createItemView(ResultItem item, View convertView, ViewGroup parent) {
    return AppSuggestionView.getSuggestionView(item, convertView, parent, this.dataSource, this.highlight);
  }

  @Override
  final void addItem(ResultItem suggestion) {
    if (suggestion.getType() == ItemType.SITE && this.mode == SearchBarType.OMNIBAR) {
      String displayName = suggestion.getDisplayName();
      if (DataUtils.containsCjk(displayName) || !UrlUtils.isUrlLike(displayName)) {
        this.items.add(suggestion);
        return;
      }
      // If URL rejects the normalized name, the suggestion is dropped.
      try {
        String urlFixed = normalizeUrl(displayName);
        String[] hostParts = new URL(urlFixed).getHost().split("\\.");
        // A host whose last label is a listed TLD, or whose second-to-last label is a listed
        // domain, becomes a text suggestion; other hosts stay SITE results.
        if ((hostParts.length > 0 && Arrays.asList(UrlUtils.commonTlds).contains(hostParts[hostParts.length - 1])) || (hostParts.length > 1 && Arrays.asList(UrlUtils.commonDomains).contains(hostParts[hostParts.length - 2]))) {
          if (!hasSimilarUrl(suggestion)) {
            String queryClean = UrlUtils.stripPrefix(this.query, UrlUtils.wwwPrefixes);
            String urlClean = UrlUtils.stripPrefix(urlFixed, UrlUtils.wwwPrefixes);
            // Added only when the www-stripped query is non-empty and starts the www-stripped url.
            // Otherwise, as with a similar url, the SITE result is dropped.
            if (!TextUtils.isEmpty(queryClean) && urlClean.startsWith(queryClean)) {
              this.items.add(new TextSuggestion(displayName, urlFixed.substring(0, urlFixed.length() - 1), (suggestion.getRank() % 100) + 580));
            }
          }
        } else {
          this.items.add(suggestion);
        }
      } catch (MalformedURLException e) {
      }
    } else {
      this.items.add(suggestion);
    }
  }

  @Override
  public final void updateQuery(String text, SearchBarType mode) {
    Iterator it;
    ResultItem item;
    BookmarkSuggestions.resetLimit();
    this.mode = mode;
    this.query = text;
    // Empty text clears everything. Otherwise only retained items and SEARCH_HISTORY items stay in
    // the list.
    if (TextUtils.isEmpty(text)) {
      this.items.clear();
    } else {
      it = this.items.iterator();
      while (it.hasNext()) {
        item = (ResultItem) it.next();
        if (!(item.isRetained() || item.getType() == ItemType.SEARCH_HISTORY)) {
          it.remove();
        }
      }
    }
    // A TreeSet keeps ResultItem's natural ordering and drops results that compare equal.
    SortedSet suggestions = new TreeSet();
    if (mode.equals(SearchBarType.OMNIBAR)) {
      for (ResultProvider p : (List<ResultProvider>) this.providers) {
        if (p.isEnabled()) {
          suggestions.addAll(p.getResults(text));
        }
      }
    } else if (mode.equals(SearchBarType.OUPENG_SEARCH_VIEW)) {
      // Scoped providers are used without an isEnabled check; any other mode adds no results.
      for (ScopedResultProvider p2 : (List<ScopedResultProvider>) this.searchProviders) {
        suggestions.addAll(p2.getScopedResults(text));
      }
    }
    Iterator iter = suggestions.iterator();
    if (maxSuggestions > 0) {
      while (iter.hasNext()) {
        item = (ResultItem) iter.next();
        if (isUrlType(item)) {
          if (!hasSimilarUrl(item)) {
            // Goes straight into items, so addItem's SITE handling does not apply here.
            this.items.add(item);
          }
        } else {
          this.items.add(item);
        }
      }
    }
    onUpdated();
  }

  @Override
  public final void initProviders() {
    // searchProviders exists only after this runs, so call this before updateQuery in search-view
    // mode.
    this.searchProviders = new ArrayList();
    this.providers.add(new PushedFavoriteProvider());
    List list = this.providers;
    if (FavoriteUrlProvider.instance == null) {
      FavoriteUrlProvider.instance = new FavoriteUrlProvider();
    }
    list.add(FavoriteUrlProvider.instance);
    this.providers.add(BookmarkSuggestions.getInstance());
    this.providers.add(BookmarkUrlSuggestions.getInstance());
    this.providers.add(new HistoryContentSuggestions());
    list = this.providers;
    if (HistoryUrlProvider.instance == null) {
      HistoryUrlProvider.instance = new HistoryUrlProvider();
    }
    list.add(HistoryUrlProvider.instance);
    // The two search sources go into both lists, so the omnibar and the search view share them.
    ScopedResultProvider searchSuggestions = new SearchResultsProvider();
    this.providers.add(searchSuggestions);
    this.searchProviders.add(searchSuggestions);
    searchSuggestions = new SearchViewProvider(this, this.settings);
    this.providers.add(searchSuggestions);
    this.searchProviders.add(searchSuggestions);
  }

  @Override
  public final int getItemViewType(int i) {
    return (i < 0 || i >= this.visibleItems.size()) ? -1 : AppSuggestionView.getSuggestionType((ResultItem) this.visibleItems.get(i));
  }

  @Override
  public final View getView(int i, View item, ViewGroup parent) {
    this.selectedIndex = -1;
    return super.getView(i, item, parent);
  }

  @Override
  public final int getViewTypeCount() {
    return AppSuggestionView.getViewTypeCount();
  }
}
