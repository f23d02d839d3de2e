package unnamed;

import com.opera.android.OperaMainActivity;

final class ProgressSaveListener
    implements AnimatorUpdateListener
{
    final ProgressBarAnimator owner;

    ProgressSaveListener(ProgressBarAnimator progressbaranimator)
    {
        owner = progressbaranimator;
    }

    @Override
    public final void onAnimationUpdate(AnimatedValue animatedvalue)
    {
        owner.progressByUrl.put(OperaMainActivity.getTabManager(owner.activity).getActiveTab(), animatedvalue.getCurrentPlayTime());
    }
}
