package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewHideListAnimation extends DefaultEventListener {
    final SearchView view;

    public SearchViewHideListAnimation(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onStop(TransitionState transitionstate) {
        SearchView.resetSearchBarOf(view);
    }
}
