/*
 * Runnable that opens the search on its view, for posting to a handler or view.
 */
package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewShowTask implements Runnable {
    final SearchView view;

    public SearchViewShowTask(SearchView searchview) {
        view = searchview;
    }

    @Override
    public final void run() {
        SearchView.openSearch(view);
    }
}
