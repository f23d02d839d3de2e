/*
 * When the third button's fade-in animator ends, clears the bar's action-handler slot, so later
 * handlers no longer find an animator to cancel.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.BottomNavigationBar;

final class BarHideAnimationListener extends DefaultEventListener {
    final BottomBarEventHandler handler;

    BarHideAnimationListener(BottomBarEventHandler bottombarEventhandler) {
        this.handler = bottombarEventhandler;
    }

    @Override
    public final void onAnimationEnd(Animator state) {
        BottomNavigationBar.setActionHandler(this.handler.bar, null);
    }
}
