/*
 * Scrolls a ScrollTarget continuously, driven by a 0-to-1 animator that repeats forever. Each
 * update turns the new play time into pixels at 3000 px/s and hands whole pixels to the target in
 * the current direction. During the first cycle the speed is scaled by the accelerating animated
 * value; after that it is full speed. setReverse starts the animator and sets the direction.
 * restart stops a running scroll and rebuilds the animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

final class AutoScroller implements Animator.AnimatorListener,
                                    ValueAnimator.AnimatorUpdateListener {
    private final ScrollTarget target;
    private ValueAnimator     animator;

    /**
     * Play time already turned into pixels, so each update counts only the new part.
     */
    private long              lastTime  = 0;

    /**
     * Fractional pixels carried between updates, so that short frames still add up to movement.
     */
    private float             pendingPixels;

    private boolean           accelerating;
    private boolean           reverse;

    public AutoScroller(final ScrollTarget target) {
        this.target = target;
        setup(150, 1000);
    }

    private void setup(final long delay, final long duration) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) this);
        animator.addListener((Animator.AnimatorListener) this);
        accelerating = true;
    }

    public final void restart() {
        // The arguments are read from the old animator before setup replaces it, so the rebuilt
        // one keeps 150 ms delay and 1000 ms duration. cancel also fires onAnimationCancel, which
        // sets accelerating back to true.
        if (animator.isRunning()) {
            animator.cancel();
            setup(animator.getStartDelay(), animator.getDuration());
        }
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        // Resets the counters so each run starts from zero play time with nothing pending.
        onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final long delta = animation.getCurrentPlayTime() - lastTime;
        // Example: a 16 ms delta gives 48 pixels. In the first cycle, at an animated value of 0.5,
        // only 24 of them are added.
        final float pps = 3000f * delta / 1000f;
        pendingPixels += accelerating ? pps * (Float) animation.getAnimatedValue() : pps;
        // Scrolls only once at least 2 pixels have built up, and keeps the fraction; for example
        // 2.7 scrolls 2 and keeps 0.7.
        if (pendingPixels >= 2) {
            final int pixels = (int) pendingPixels;
            pendingPixels -= pixels;
            target.scrollBy(reverse ? -pixels : pixels);
        }
        lastTime += delta;
    }

    public final void setReverse(final boolean r) {
        if (!animator.isRunning()) {
            animator.start();
        }
        reverse = r;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        pendingPixels = 0f;
        lastTime = 0;
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
        accelerating = false;
        // From the second cycle on, speed no longer follows the animated value. lastTime moves
        // back by one duration to match the repeat.
        lastTime -= animator.getDuration();
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        accelerating = true;
    }
}
