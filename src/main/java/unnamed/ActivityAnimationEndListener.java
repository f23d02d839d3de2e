/*
 * Removes the activity's tip once the watched animation finishes; start and repeat events are
 * ignored, so removal happens only at the end, after any repeats.
 */
package unnamed;

import android.view.animation.Animation;

import com.opera.android.OperaMainActivity;

public final class ActivityAnimationEndListener implements Animation.AnimationListener {
    final OperaMainActivity activity;

    public ActivityAnimationEndListener(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.removeTip();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
