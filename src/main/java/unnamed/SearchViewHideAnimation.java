package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewHideAnimation extends DefaultEventListener {
    final SearchView view;

    public SearchViewHideAnimation(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onStop(TransitionState transitionstate) {
        ViewUtils.setVisibilityCompat(SearchView.getPreviousIcon(view), 4);
        SearchView.getNextIcon(view).setVisibility(4);
    }
}
