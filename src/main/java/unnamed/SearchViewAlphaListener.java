/*
 * Animator update listener that feeds each animated value into the search view's background alpha;
 * the animator must produce Float values, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;
import com.opera.android.search.SearchView;

public final class SearchViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final SearchView view;

    public SearchViewAlphaListener(SearchView searchview) {
        view = searchview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatedvalue) {
        SearchView.setBackgroundAlphaOf(view, ((Float) animatedvalue.getAnimatedValue()).floatValue());
    }
}
