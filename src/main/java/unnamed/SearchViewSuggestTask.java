/*
 * Runnable that acts only when a suggestion popup exists. It shows the popup under the search bar,
 * searches for the bar's current text and, outside compact mode, sets the animation panel height
 * from a dimension resource.
 */
package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewSuggestTask implements Runnable {
    final SearchView view;

    public SearchViewSuggestTask(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void run() {
        DropdownPopup dropdownpopup = SearchView.getSuggestionController(view);
        if (dropdownpopup != null) {
            dropdownpopup.show(SearchView.getSearchBar(view));
            SearchView.searchFor(view, SearchView.getSearchBar(view).getText());
            SearchView searchview = view;
            if (!SearchView.isCompactMode()) {
                SearchView.getAnimationSurface(view).setPanelHeight(view, view.getResources().getDimensionPixelSize(0x7f0f00bd));
            }
        }
    }
}
