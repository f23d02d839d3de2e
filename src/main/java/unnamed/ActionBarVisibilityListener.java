/*
 * End listener for a show/hide animation: hiding makes the toolbar row invisible and shows the
 * bottom container, showing restores the toolbar and removes the bottom container (0 VISIBLE, 4
 * INVISIBLE, 8 GONE).
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.actionbar.ActionBar;

public final class ActionBarVisibilityListener extends DefaultEventListener {

    final ActionBar actionBar;
    final boolean hide;

    public ActionBarVisibilityListener(ActionBar actionBar, boolean flag) {
        this.actionBar = actionBar;
        hide = flag;
    }

    @Override
    public final void onAnimationEnd(Animator Animator) {
        ActionBar.getToolbarRow(actionBar).setVisibility(hide ? 4 : 0);
        ViewUtils.setVisibilityCompat(ActionBar.getBottomContainer(actionBar), !hide ? 8 : 0);
    }
}
