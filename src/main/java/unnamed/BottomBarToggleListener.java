/*
 * When an animation ends, swaps two views: with flag set, viewA becomes INVISIBLE and viewB
 * VISIBLE; otherwise viewA becomes VISIBLE and viewB GONE.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.opera.android.BottomNavigationBar;

public final class BottomBarToggleListener extends DefaultEventListener {
    final BottomNavigationBar bar;
    final View viewA;
    final boolean flag;
    final View viewB;

    public BottomBarToggleListener(BottomNavigationBar bar, View viewA, boolean flag, View viewB) {
        this.bar = bar;
        this.viewA = viewA;
        this.flag = flag;
        this.viewB = viewB;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // INVISIBLE (4) rather than GONE keeps viewA's layout space while it is hidden.
        ViewUtils.setVisibilityCompat(this.viewA, this.flag ? 4 : 0);
        ViewUtils.setVisibilityCompat(this.viewB, this.flag ? 0 : 8);
    }
}
