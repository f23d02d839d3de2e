/*
 * Clears the activity window's background drawable once the animation ends, so the window no
 * longer draws its own background behind the content.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.opera.android.OperaMainActivity;

public final class WindowBackgroundListener extends AnimatorListenerAdapter {
    final OperaMainActivity activity;

    public WindowBackgroundListener(OperaMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator state) {
        this.activity.getWindow().setBackgroundDrawable(null);
    }
}
