package unnamed;

/**
 * No-op listener. Start, update and end may be overridden; cancel and repeat are final and always
 * do nothing.
 */
public class EmptyAnimatorListener implements AnimatorListener2, AnimatorUpdateListener {
    @Override
    public void onAnimationStart(TransitionState animation) {
    }

    @Override
    public void onAnimationUpdate(AnimatedValue animation) {
    }

    @Override
    public void onAnimationEnd(TransitionState animation) {
    }

    @Override
    public final void onAnimationCancel(TransitionState animation) {
    }

    @Override
    public final void onAnimationRepeat(TransitionState animation) {
    }
}
