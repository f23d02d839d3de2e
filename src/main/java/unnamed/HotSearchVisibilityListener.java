/*
 * When an animation ends, sets a HotSearchView's word container to visibility 0 if the view has
 * hot words and to 8 if it has none, without reloading the words.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.search.HotSearchView;

public final class HotSearchVisibilityListener extends DefaultEventListener {

  final HotSearchView view;

  public HotSearchVisibilityListener(HotSearchView search_view) {
    view = search_view;
    return;
  }

  @Override
  public final void onAnimationEnd(Animator transition_state) {
    byte visibility;
    if (HotSearchView.hasHotWords(view))
      visibility = 0;
    else
      visibility = 8;

    ViewUtils.setVisibilityCompat(HotSearchView.getWordContainer(view), visibility);
  }
}
