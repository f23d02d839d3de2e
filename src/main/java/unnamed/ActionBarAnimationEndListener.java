/*
 * Animator end listener that clears the action bar's stored animation callback, so a finished fade
 * is not later cancelled or reused.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.actionbar.ActionBar;

final class ActionBarAnimationEndListener extends DefaultEventListener {
    final ActionBarEventHandler handler;

    ActionBarAnimationEndListener(ActionBarEventHandler eventHandler) {
        handler = eventHandler;
    }

    @Override
    public final void onAnimationEnd(Animator Animator) {
        ActionBar.setCallback(handler.actionBar, null);
    }
}
