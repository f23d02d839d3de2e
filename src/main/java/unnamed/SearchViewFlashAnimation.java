/*
 * Animation end listener that sets the search icon transform to 0.0, 0.4 and 0.4;
 * SearchViewResetAnimation makes the same call with 1.0 for each.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.search.SearchView;

public final class SearchViewFlashAnimation extends DefaultEventListener {
    final SearchView view;

    public SearchViewFlashAnimation(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onAnimationEnd(Animator transitionstate) {
        SearchView.setIconTransformOf(view, 0.0F, 0.4F, 0.4F);
    }
}
