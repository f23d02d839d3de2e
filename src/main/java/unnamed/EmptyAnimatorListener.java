/*
 * Empty implementation of both animator listener interfaces; subclasses may override start, update
 * and end, while cancel and repeat are final and stay empty.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class EmptyAnimatorListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
