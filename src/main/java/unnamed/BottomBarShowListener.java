/*
 * Finishes a show or hide animation of the bottom navigation bar. On show it refreshes the tab
 * offset and posts EnabledFlag2; on hide it sets the bar to GONE.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;

import com.opera.android.BottomNavigationBar;
import com.opera.android.OperaMainActivity;

public final class BottomBarShowListener extends DefaultEventListener {
    final BottomNavigationBar bar;
    final boolean show;
    final ViewGroup.MarginLayoutParams params;

    public BottomBarShowListener(BottomNavigationBar bar, boolean show, ViewGroup.MarginLayoutParams params) {
        this.bar = bar;
        this.show = show;
        this.params = params;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        BottomNavigationBar.clearLayoutAnimator(this.bar);
        if (this.show) {
            this.bar.updateTabOffset();
            EventBus.post(new EnabledFlag2(this.show));
        } else {
            ViewUtils.setVisibilityCompat(this.bar, 8);
        }
        // Reset in both branches and reapplied through setLayoutParams, because changing the
        // params object alone does not relayout the bar.
        this.params.topMargin = 0;
        this.bar.setLayoutParams(this.params);
        // The layer that the animation's start showed goes, as the path without animation removes it.
        BottomNavigationBar.getDimmer(this.bar).removeLayer(OperaMainActivity.getLifecycleListener(), false);
    }
}
