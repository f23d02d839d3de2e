/*
 * Gives callers one chainable animator interface over two backends, chosen on each call to
 * animate. Platforms flagged as before Honeycomb get this code's ViewPropertyAnimator; all others
 * get a wrapper around the view's platform animator. Callers set the duration, interpolator,
 * listener and target values through the returned object, then call start or cancel. Each setter
 * returns the same object, so calls can be chained.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Animates properties of one view. {@link #animate(View)} gives the platform's view animator
 * wrapped in this type, or the batching {@link ViewPropertyAnimator} where the platform has none.
 */
public abstract class PropertyAnimatorBase {

    /** Returns an animator for the view's properties. */
    public static PropertyAnimatorBase animate(View view) {
        if (ViewTransform.isBeforeHoneycomb) {
            return new ViewPropertyAnimator(view);
        }
        // View.animate() returns the view's own platform animator each time. Wrappers made by
        // separate calls therefore drive the same underlying animator.
        return new PlatformAnimator(view.animate());
    }

    /** Cancels every property animation running on the view. */
    public static void cancel(View view) {
        // On the platform path a fresh wrapper is enough here, because its cancel reaches the
        // shared animator that earlier wrappers configured.
        animate(view).cancel();
    }

    public abstract PropertyAnimatorBase setDuration(long duration);

    public abstract PropertyAnimatorBase setInterpolator(Interpolator interpolator);

    public abstract PropertyAnimatorBase setListener(Animator.AnimatorListener listener);

    public abstract void start();

    public abstract void cancel();

    /**
     * x and y are absolute positions within the parent, while translationY is an offset from the
     * view's laid-out position.
     */
    public abstract PropertyAnimatorBase x(float value);

    public abstract PropertyAnimatorBase y(float value);

    public abstract PropertyAnimatorBase translationY(float value);

    /**
     * Scale factors are multipliers, where 1 is normal size; alpha runs from 0 (transparent) to 1
     * (opaque).
     */
    public abstract PropertyAnimatorBase scaleX(float value);

    public abstract PropertyAnimatorBase scaleY(float value);

    public abstract PropertyAnimatorBase alpha(float value);

    /** Forwards to the platform's android.view.ViewPropertyAnimator. */
    private static final class PlatformAnimator extends PropertyAnimatorBase {
        private final android.view.ViewPropertyAnimator animator;

        PlatformAnimator(android.view.ViewPropertyAnimator animator) {
            this.animator = animator;
        }

        /**
         * Every setter discards the platform animator's return value and returns this wrapper, so
         * chains stay typed as PropertyAnimatorBase.
         */
        @Override
        public PropertyAnimatorBase setDuration(long duration) {
            this.animator.setDuration(duration);
            return this;
        }

        @Override
        public PropertyAnimatorBase setInterpolator(Interpolator interpolator) {
            this.animator.setInterpolator(interpolator);
            return this;
        }

        @Override
        public PropertyAnimatorBase setListener(Animator.AnimatorListener listener) {
            this.animator.setListener(listener);
            return this;
        }

        @Override
        public void start() {
            // Platform animations also begin on their own at the next frame; calling start only
            // makes the start immediate.
            this.animator.start();
        }

        @Override
        public void cancel() {
            this.animator.cancel();
        }

        @Override
        public PropertyAnimatorBase x(float value) {
            this.animator.x(value);
            return this;
        }

        @Override
        public PropertyAnimatorBase y(float value) {
            this.animator.y(value);
            return this;
        }

        @Override
        public PropertyAnimatorBase translationY(float value) {
            this.animator.translationY(value);
            return this;
        }

        @Override
        public PropertyAnimatorBase scaleX(float value) {
            this.animator.scaleX(value);
            return this;
        }

        @Override
        public PropertyAnimatorBase scaleY(float value) {
            this.animator.scaleY(value);
            return this;
        }

        @Override
        public PropertyAnimatorBase alpha(float value) {
            this.animator.alpha(value);
            return this;
        }
    }
}
