/*
 * Animation end listener that sets all three icon transform values back to 1.0, replacing the
 * values SearchViewFlashAnimation applies.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.search.SearchView;

public final class SearchViewResetAnimation extends DefaultEventListener {
    final SearchView view;

    public SearchViewResetAnimation(SearchView searchview1) {
        view = searchview1;
    }

    @Override
    public final void onAnimationEnd(Animator transitionstate) {
        SearchView.setIconTransformOf(view, 1.0F, 1.0F, 1.0F);
    }
}
