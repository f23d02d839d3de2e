/*
 * Moves focus into the search field when run, but only if the search bar is still ACTIVE at that
 * moment.
 */
package unnamed;

import com.opera.android.search.SearchBar;

public final class SearchBarFocusRunnable implements Runnable {

  final SearchBar searchBar;

  public SearchBarFocusRunnable(SearchBar search_bar) {
    searchBar = search_bar;
    return;
  }

  @Override
  public final void run() {
    int search_bar_state = SearchBar.getStateOf(searchBar);
    if (search_bar_state == SearchBarState.ACTIVE) {
      searchBar.focusSearchField();
    }
  }
}
