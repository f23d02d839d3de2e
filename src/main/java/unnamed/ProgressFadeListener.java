/*
 * Fade update listener that copies each animated float, which goes from 1 to 0 over the 80 ms
 * finish, into the progress bar's alpha through IoUtils.setAlpha.
 */
package unnamed;

import android.animation.ValueAnimator;
import com.opera.android.OperaMainActivity;

final class ProgressFadeListener
    implements ValueAnimator.AnimatorUpdateListener
{
    final ProgressBarAnimator owner;

    ProgressFadeListener(ProgressBarAnimator progressbaranimator)
    {
        owner = progressbaranimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatedvalue)
    {
        IoUtils.setAlpha(OperaMainActivity.getProgressBar(owner.activity), ((Float)animatedvalue.getAnimatedValue()).floatValue());
    }
}
