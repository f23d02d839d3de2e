package unnamed;

import com.opera.android.search.SearchView;

public final class SearchViewAlphaListener implements AnimatorUpdateListener {
    final SearchView view;

    public SearchViewAlphaListener(SearchView searchview) {
        view = searchview;
    }

    @Override
    public final void onAnimationUpdate(AnimatedValue animatedvalue) {
        SearchView.setBackgroundAlphaOf(view, ((Float) animatedvalue.getAnimatedValue()).floatValue());
    }
}
