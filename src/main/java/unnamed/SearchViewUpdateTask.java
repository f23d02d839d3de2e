/*
 * Runnable that shows the existing suggestion popup under the search bar again; it does nothing
 * when no popup is set and, unlike SearchViewSuggestTask, starts no search.
 */
package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewUpdateTask implements Runnable {
    final SearchView view;

    public SearchViewUpdateTask(SearchView searchview) {
        view = searchview;
    }

    @Override
    public final void run() {
        DropdownPopup dropdownpopup = SearchView.getSuggestionController(view);
        if (dropdownpopup != null) {
            dropdownpopup.show(SearchView.getSearchBar(view));
        }
    }
}
