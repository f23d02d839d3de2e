/*
 * Popup dismiss listener that clears the search view's suggestion controller each time the popup
 * is dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.opera.android.search.SearchView;

public final class SearchViewDismissListener implements PopupWindow.OnDismissListener {
    final SearchView view;

    public SearchViewDismissListener(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onDismiss() {
        SearchView.clearSuggestionController(view);
    }
}
