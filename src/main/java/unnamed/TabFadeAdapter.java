/*
 * Listener for the 100 ms fade that TabFadeInListener starts on an item: it makes the view visible
 * as the fade begins and finishes the tab removal at its index when the fade ends.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class TabFadeAdapter extends DefaultEventListener {
    final View view;
    final int index;

    final TabHVListHolder holder;

    TabFadeAdapter(TabHVListHolder holder, final View view, final int index) {
        this.holder = holder;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(final Animator state) {
        TabHVListHolder.finishTabRemoval(holder, index);
    }

    @Override
    public final void onAnimationStart(final Animator state) {
        ViewUtils.setVisibilityCompat(view, View.VISIBLE);
    }
}
