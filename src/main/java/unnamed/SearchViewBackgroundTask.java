/*
 * Runnable that removes the background of the search view's drag area by setting resource id 0.
 */
package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewBackgroundTask implements Runnable {
    final SearchView view;

    public SearchViewBackgroundTask(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void run() {
        SearchView.getDragAreaOf(view).setBackgroundResource(0);
    }
}
