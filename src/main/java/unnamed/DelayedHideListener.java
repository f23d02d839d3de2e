package unnamed;

import com.opera.android.OperaMainActivity;

/**
 * Posts the dismissal with zero delay, so it runs from the handler's queue rather than inside
 * onStop.
 */
final class DelayedHideListener extends AnimatorListener2 {
    final MainEventHandler owner;

    DelayedHideListener(MainEventHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStop(TransitionState state) {
        OperaMainActivity.getHandler(this.owner.activity).postDelayed(new DelayedHideRunnable(this), 0);
    }
}
