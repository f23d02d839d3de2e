/*
 * Applies the visibility fixed at construction to the target view once an animation ends: 0 when
 * visible is true, 8 when false, so the view changes only after the transition finishes.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.opera.android.search.SearchBar;

public final class SearchBarVisibilityListener extends DefaultEventListener {

  final boolean visible;
  final SearchBar searchBar;
  final View target;

  public SearchBarVisibilityListener(SearchBar search_bar, View target_view, boolean is_visible) {
    searchBar = search_bar;
    target = target_view;
    visible = is_visible;
    return;
  }

  @Override
  public final void onAnimationEnd(Animator transition_state) {
    ViewUtils.setVisibilityCompat(target, visible ? 0 : 8);
  }
}
