package unnamed;

import com.opera.android.OperaMainActivity;

final class ProgressFadeListener
    implements AnimatorUpdateListener
{
    final ProgressBarAnimator owner;

    ProgressFadeListener(ProgressBarAnimator progressbaranimator)
    {
        owner = progressbaranimator;
    }

    @Override
    public final void onAnimationUpdate(AnimatedValue animatedvalue)
    {
        IoUtils.setAlpha(OperaMainActivity.getProgressBar(owner.activity), ((Float)animatedvalue.getAnimatedValue()).floatValue());
    }
}
