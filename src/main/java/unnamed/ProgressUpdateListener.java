/*
 * Copies the progress animator's int value into the main activity's progress bar.
 */
package unnamed;

import android.animation.ValueAnimator;
import com.opera.android.OperaMainActivity;

final class ProgressUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{
    final ProgressBarAnimator owner;

    ProgressUpdateListener(ProgressBarAnimator progressBarAnimator)
    {
        owner = progressBarAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatedvalue)
    {
        ProgressBarAnimator progressbaranimator = owner;
        // For example, if the bar is at 5000 and a resumed crawl reports 4800, nothing changes,
        // and only a larger value is written.
        int value = (Integer)animatedvalue.getAnimatedValue();
        // The bar never moves backwards.
        if (value > OperaMainActivity.getProgressBar(progressbaranimator.activity).getProgress())
        {
            OperaMainActivity.getProgressBar(progressbaranimator.activity).setProgress(value);
        }
    }
}
