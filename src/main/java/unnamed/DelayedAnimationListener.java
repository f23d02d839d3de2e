/*
 * Once the watched animation ends, posts a task to the activity's handler that carries the
 * fade_out animation resource, delayed by delayMillis.
 */
package unnamed;

import android.os.Handler;
import android.view.animation.Animation;

import com.opera.android.OperaMainActivity;

public final class DelayedAnimationListener implements Animation.AnimationListener {
    final OperaMainActivity activity;
    final int resId;
    final int delayMillis;

    DelayedAnimationListener(OperaMainActivity activity, int delayMillis) {
        this.activity = activity;
        // The resource is fixed to fade_out; callers choose only the delay.
        this.resId = R.anim.fade_out;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Handler handler = OperaMainActivity.getHandler(this.activity);
        Runnable task = new ActivityRunnable(this.activity, this.resId);
        // A delay of zero runs the task as soon as the handler's queue reaches it.
        handler.postDelayed(task, (long) this.delayMillis);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
