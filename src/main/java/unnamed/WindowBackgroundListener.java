package unnamed;

import com.opera.android.OperaMainActivity;

/**
 * When the transition stops, clears the window background by setting its drawable to null.
 */
public final class WindowBackgroundListener extends AnimatorListener2 {
    final OperaMainActivity activity;

    public WindowBackgroundListener(OperaMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onStop(TransitionState state) {
        this.activity.getWindow().setBackgroundDrawable(null);
    }
}
