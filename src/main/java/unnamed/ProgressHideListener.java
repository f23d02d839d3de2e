/*
 * When the finishing animation set ends, posts a ProgressHideTask to the main activity's handler
 * rather than resetting inside the animator's own callback.
 */
package unnamed;

import android.animation.Animator;
import com.opera.android.OperaMainActivity;

final class ProgressHideListener extends DefaultEventListener
{

    final ProgressBarAnimator owner;

    ProgressHideListener(ProgressBarAnimator progressbaranimator)
    {
        super();
        owner = progressbaranimator;
    }

    @Override
    public final void onAnimationEnd(Animator transitionstate)
    {
        OperaMainActivity.getHandler(owner.activity).post(new ProgressHideTask(this));
    }
}
