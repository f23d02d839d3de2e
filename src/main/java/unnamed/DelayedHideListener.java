package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.opera.android.OperaMainActivity;

/**
 * Posts the dismissal with zero delay, so it runs from the handler's queue rather than inside
 * onAnimationEnd.
 */
final class DelayedHideListener extends AnimatorListenerAdapter {
    final MainEventHandler owner;

    DelayedHideListener(MainEventHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator state) {
        OperaMainActivity.getHandler(this.owner.activity).postDelayed(new DelayedHideRunnable(this), 0);
    }
}
