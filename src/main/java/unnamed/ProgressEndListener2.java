/*
 * When the initial jump ends, starts the slow crawl unless a finish has begun in the meantime and
 * set the owner's animating flag.
 */
package unnamed;

import android.animation.Animator;

final class ProgressEndListener2 extends DefaultEventListener {

    final ProgressBarAnimator owner;

    ProgressEndListener2(ProgressBarAnimator progressbaranimator)
    {
        super();
        owner = progressbaranimator;
    }

    @Override
    public final void onAnimationEnd(Animator transitionstate)
    {
        if (!owner.animating)
        {
            owner.animateSlowly();
        }
    }
}
