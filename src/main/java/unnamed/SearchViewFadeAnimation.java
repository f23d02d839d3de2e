/*
 * Animation end listener that sets the background to the final alpha, clears the view's animator
 * and then runs the optional callback, so the callback finds the animator already cleared.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.search.SearchView;

public final class SearchViewFadeAnimation extends DefaultEventListener {
    final float alpha;
    final Runnable onEnd;
    final SearchView view;

    public SearchViewFadeAnimation(SearchView searchview1, float f, Runnable runnable) {
        view = searchview1;
        alpha = f;
        onEnd = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator transitionstate) {
        SearchView.setBackgroundAlphaOf(view, alpha);
        SearchView.clearAnimator(view);
        if (onEnd != null) onEnd.run();
    }
}
