/*
 * Animator listener that keeps the content bar placed just below the action bar while the bar's
 * top margin animates, and runs one deferred action when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.opera.android.actionbar.ActionBar;

public final class ActionBarScrollListener extends EmptyAnimatorListener {

    /**
     * Cleared in onAnimationStart, so it must be set after the animation has started;
     * onAnimationEnd runs it at most once and then clears it.
     */
    public Runnable pendingAction;
    final ActionBar actionBar;

    private ActionBarScrollListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public ActionBarScrollListener(ActionBar actionBar, byte b) {
        this(actionBar);
    }

    @Override
    public final void onAnimationStart(Animator Animator) {
        pendingAction = null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatedValue) {
        int top = ActionBar.getActionBarParams(actionBar).topMargin;
        // Content top = bar top margin + bar max height, floored at 0: margin −30 with max height
        // 48 gives 18; margin −60 gives −12, clamped to 0.
        top = ActionBar.getMaxHeight(actionBar) + top;
        android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams) ActionBar.getContentBar(actionBar).getLayoutParams();
        ActionBar.updateTopMargin(ActionBar.getContentBar(actionBar), layoutparams, Math.max(top, 0));
    }

    @Override
    public final void onAnimationEnd(Animator Animator) {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
}
