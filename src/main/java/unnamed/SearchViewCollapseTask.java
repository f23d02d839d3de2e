/*
 * Runnable that calls openSearchBarAnimated on its search view, for posting to a handler or view.
 */
package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewCollapseTask implements Runnable {
    final SearchView view;

    public SearchViewCollapseTask(SearchView searchview) {
        view = searchview;
    }

    @Override
    public final void run() {
        SearchView.openSearchBarAnimated(view);
    }
}
