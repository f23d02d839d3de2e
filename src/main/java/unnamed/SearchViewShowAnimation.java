package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewShowAnimation extends DefaultEventListener {
    final SearchView view;

    public SearchViewShowAnimation(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onStop(TransitionState transitionstate) {
        SearchView.expandSearch(view);
    }
}
