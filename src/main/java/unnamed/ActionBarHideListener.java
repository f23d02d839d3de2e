/*
 * Animator end listener for the search-box animation started in ActionBarEventHandler.showBar: it
 * sets the box invisible (4 is View.INVISIBLE) and clears the bar's pending animator reference.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.actionbar.ActionBar;

public final class ActionBarHideListener extends DefaultEventListener {
    final ActionBar actionBar;

    ActionBarHideListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public final void onAnimationEnd(Animator transitionState) {
        ViewUtils.setVisibilityCompat(ActionBar.getSearchBox(actionBar), 4);
        ActionBar.clearPendingCallback(actionBar);
    }
}
