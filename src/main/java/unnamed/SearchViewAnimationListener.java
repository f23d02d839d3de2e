package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.search.SearchView;

/**
 * Hides the outgoing engine icon of the search view once its slide-out animation ends.
 */
public final class SearchViewAnimationListener extends AnimatorListenerAdapter {
    final SearchView view;

    public SearchViewAnimationListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SearchView.getPreviousIcon(view).setVisibility(android.view.View.INVISIBLE);
    }
}
