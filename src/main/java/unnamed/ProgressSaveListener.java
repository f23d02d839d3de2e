package unnamed;

import android.animation.ValueAnimator;
import com.opera.android.OperaMainActivity;

/**
 * Crawl update listener that, on each frame, stores the crawl's play time for the current active
 * tab; animateSlowly later uses it to resume that tab.
 */
final class ProgressSaveListener
    implements ValueAnimator.AnimatorUpdateListener
{
    final ProgressBarAnimator owner;

    ProgressSaveListener(ProgressBarAnimator progressbaranimator)
    {
        owner = progressbaranimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatedvalue)
    {
        owner.progressByUrl.put(OperaMainActivity.getTabManager(owner.activity).getActiveTab(), animatedvalue.getCurrentPlayTime());
    }
}
