/*
 * On an animation's end, hides the given view and clears the navigation bar's pending transition;
 * the constructor stores both for that callback.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.opera.android.BottomNavigationBar;

public final class HintAnimationListener extends DefaultEventListener {
    final BottomNavigationBar bar;
    final View view;

    HintAnimationListener(BottomNavigationBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 4 is View.INVISIBLE: the view stops drawing but keeps its layout space.
        ViewUtils.setVisibilityCompat(this.view, 4);
        BottomNavigationBar.clearPendingTransition(this.bar);
    }
}
