/*
 * Ends a panel open or close animation by applying the target visibility and making the panel
 * clickable again, which undoes the lock that animatePanel sets at the start.
 */
package unnamed;

import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {

    final SavedPagesFragment fragment;
    final int targetVisibility;

    PanelAnimationListener(SavedPagesFragment my, int targetVisibility) {
        super();
        fragment = my;
        this.targetVisibility = targetVisibility;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // On a close, the panel stays VISIBLE while the animation runs and only becomes GONE here.
        fragment.actionPanel.setVisibility(targetVisibility);
        fragment.actionPanel.setClickable(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
