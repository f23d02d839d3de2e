/*
 * Runnable that collapses the search only when the active tab has finished loading and has a URL;
 * otherwise it does nothing.
 */
package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewRefreshTask implements Runnable {
    final SearchView view;

    public SearchViewRefreshTask(SearchView searchview) {
        view = searchview;
    }

    @Override
    public final void run() {
        Tab2 tab = SearchView.getActiveTabOf(view);
        if (!tab.isLoading() && tab.getCurrentUrl() != null) {
            SearchView.collapseSearchOf(view);
        }
    }
}
