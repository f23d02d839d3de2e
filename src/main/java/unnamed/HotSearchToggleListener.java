/*
 * When an animation ends, refreshes and fades in a HotSearchView's hot words if it has any;
 * otherwise it sets the word container to visibility 8.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.search.HotSearchView;

public final class HotSearchToggleListener extends DefaultEventListener {

  final HotSearchView view;

  public HotSearchToggleListener(HotSearchView search_view) {
    view = search_view;
    return;
  }

  @Override
  public final void onAnimationEnd(Animator transition_state) {
    if (HotSearchView.hasHotWords(view)) {
      HotSearchView.refreshWords(view);
      HotSearchView.fadeInView(view);
    } else {
      ViewUtils.setVisibilityCompat(HotSearchView.getWordContainer(view), 8);
    }
  }
}
