/*
 * When an animation ends, makes both the search view's previous and next icon invisible (4 is
 * View.INVISIBLE), so they keep their layout space.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.search.SearchView;

public final class SearchViewAnimationListener extends DefaultEventListener {
    final SearchView view;

    public SearchViewAnimationListener(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onAnimationEnd(Animator transitionstate) {
        ViewUtils.setVisibilityCompat(SearchView.getPreviousIcon(view), 4);
        SearchView.getNextIcon(view).setVisibility(4);
    }
}
