/*
 * List scroll listener that ignores scroll positions and, on every scroll state change, asks the
 * search bar to show the keyboard with no completion callback.
 */
package unnamed;

import android.widget.AbsListView;

import com.opera.android.search.SearchView;

public final class SearchViewScrollListener implements AbsListView.OnScrollListener {
    final SearchView view;

    public SearchViewScrollListener(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        SearchView.getSearchBar(view).showKeyboard((Runnable) null);
    }
}
