/*
 * Animation end listener that expands the search view once its animation finishes.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.search.SearchView;

public final class SearchViewShowAnimation extends DefaultEventListener {
    final SearchView view;

    public SearchViewShowAnimation(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onAnimationEnd(Animator transitionstate) {
        SearchView.expandSearch(view);
    }
}
