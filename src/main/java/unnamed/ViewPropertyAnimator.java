/*
 * Animates properties of one view through its ViewTransform, batching the properties requested
 * within one message-loop pass into a single ValueAnimator. Each property call records a start
 * value and delta in pendingAnimations and reposts AnimationRunnable to the view. When that runs,
 * startPending moves the batch into the animators map under a new animator that
 * AnimatorEventForwarder drives. A property requested again is taken from running animators, and
 * an animator left with nothing to animate is cancelled. Duration and interpolator apply to
 * animators started after they are set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class ViewPropertyAnimator extends PropertyAnimatorBase {
    private long duration;
    private Interpolator interpolator;
    private boolean hasDuration = false;
    private long startDelay = 0;
    private boolean hasStartDelay = false;
    private boolean hasInterpolator = false;
    /**
     * Read by AnimatorEventForwarder at each callback and set to null when the animators map
     * becomes empty.
     */
    Animator.AnimatorListener listener = null;
    private AnimatorEventForwarder internalListener = new AnimatorEventForwarder(this, (byte) 0);
    /**
     * PropertyInfo entries waiting for the next startPending; cleared when a batch starts or on
     * cancel.
     */
    ArrayList pendingAnimations = new ArrayList();
    private Runnable updateRunnable = new AnimationRunnable(this);
    /**
     * Maps each running ValueAnimator to its PropertyHolder, a bit mask plus PropertyInfo list;
     * entries are removed when an animator ends.
     */
    HashMap animators = new HashMap();
    /**
     * Weak, so the animator does not keep the view alive; posting and invalidation are skipped
     * once the view is collected.
     */
    final WeakReference view;
    ViewTransform transform;

    ViewPropertyAnimator(View view) {
        this.view = new WeakReference(view);
        this.transform = ViewTransform.forView(view);
    }

    // property is a single bit: 1 translationX, 2 translationY, 4 scaleX, 8 scaleY, 16 rotation,
    // 32 rotationX, 64 rotationY, 128 x, 256 y, 512 alpha
    private void addPropertyAnimation(int property, float value) {
        // Starts from the current transform value, which may be mid-animation, so a new target
        // continues from where the view is now; x and y are layout position plus translation.
        float old = 0.0f;
        switch (property) {
            case 1:
                old = this.transform.translationX;
                break;
            case 2:
                old = this.transform.translationY;
                break;
            case 4:
                old = this.transform.scaleX;
                break;
            case 8:
                old = this.transform.scaleY;
                break;
            case 16:
                old = this.transform.rotation;
                break;
            case 32:
                old = this.transform.rotationX;
                break;
            case 64:
                old = this.transform.rotationY;
                break;
            case 128:
                old = this.transform.getX();
                break;
            case 256:
                old = this.transform.getY();
                break;
            case 512:
                old = this.transform.alpha;
                break;
            default:
                break;
        }
        // Stored as a delta so each frame computes fromValue plus delta times fraction; for
        // example, alpha going from 1 to 0.5 stores -0.5.
        float diff = value - old;
        if (this.animators.size() > 0) {
            // drop the property from running animators; cancel the first one left with nothing to animate
            Animator animatorToCancel = null;
            for (Animator animator : (Set<Animator>) this.animators.keySet()) {
                PropertyHolder existingInfo = (PropertyHolder) this.animators.get(animator);
                boolean cancel = false;
                // Skips holders that lack this bit or have no list; otherwise it removes the first
                // entry with this property.
                if (!((existingInfo.propertyMask & property) == 0 || existingInfo.propertyInfos == null)) {
                    int infoCount = existingInfo.propertyInfos.size();
                    for (int i = 0; i < infoCount; i++) {
                        if (((PropertyInfo) existingInfo.propertyInfos.get(i)).property == property) {
                            existingInfo.propertyInfos.remove(i);
                            // property ^ -1 is the bitwise complement, so only this bit is
                            // cleared; for example, mask 6 with property 2 becomes 4.
                            existingInfo.propertyMask &= property ^ -1;
                            cancel = true;
                            break;
                        }
                    }
                }
                if (cancel && existingInfo.propertyMask == 0) {
                    animatorToCancel = animator;
                    // Only the first emptied animator is taken; animators that still hold other
                    // properties keep running without this one.
                    break;
                }
            }
            if (animatorToCancel != null) {
                // Cancelled after the loop, because cancelling can reach onAnimationEnd, which
                // removes the animator from the map being iterated.
                animatorToCancel.cancel();
            }
        }
        this.pendingAnimations.add(new PropertyInfo(property, old, diff));
        View view = (View) this.view.get();
        if (view != null) {
            // Removing before posting keeps only one runnable queued, so all calls in the same
            // pass join one batch; with the view gone, nothing is posted and the entry waits for
            // start().
            view.removeCallbacks(this.updateRunnable);
            view.post(this.updateRunnable);
        }
    }

    final void startPending() {
        // Only the animated fraction is read by the forwarder, so the single target value does not
        // matter.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f});
        // Copied, then cleared, so properties requested while this animator runs form a new batch
        // instead of changing this one.
        ArrayList pendingAnimations = (ArrayList) this.pendingAnimations.clone();
        this.pendingAnimations.clear();
        int propertyMask = 0;
        int propertyCount = pendingAnimations.size();
        for (int i = 0; i < propertyCount; i++) {
            // Bits are ORed; for example, x (128) and alpha (512) give 640.
            propertyMask |= ((PropertyInfo) pendingAnimations.get(i)).property;
        }
        // Registered before start so onAnimationUpdate finds the holder on the first frame.
        this.animators.put(animator, new PropertyHolder(propertyMask, pendingAnimations));
        animator.addUpdateListener(this.internalListener);
        animator.addListener(this.internalListener);
        if (this.hasStartDelay) {
            animator.setStartDelay(this.startDelay);
        }
        if (this.hasDuration) {
            animator.setDuration(this.duration);
        }
        if (this.hasInterpolator) {
            animator.setInterpolator(this.interpolator);
        }
        animator.start();
    }

    @Override
    public final PropertyAnimatorBase x(float value) {
        addPropertyAnimation(128, value);
        return this;
    }

    @Override
    public final PropertyAnimatorBase setDuration(long duration) {
        // Zero is accepted; only negative values are rejected.
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        }
        this.hasDuration = true;
        this.duration = duration;
        return this;
    }

    @Override
    public final PropertyAnimatorBase setInterpolator(Interpolator interpolator) {
        this.hasInterpolator = true;
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public final PropertyAnimatorBase setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public final void start() {
        // Starts the pending batch at once instead of waiting for the posted runnable.
        startPending();
    }

    @Override
    public final PropertyAnimatorBase y(float value) {
        addPropertyAnimation(256, value);
        return this;
    }

    @Override
    public final void cancel() {
        if (this.animators.size() > 0) {
            // Iterates over a clone, because each cancel can reach onAnimationEnd, which removes
            // entries from the live map.
            for (Animator animator : (Set<Animator>) ((HashMap) this.animators.clone()).keySet()) {
                animator.cancel();
            }
        }
        // Queued entries and the posted runnable are dropped, so requests not yet started never
        // run.
        this.pendingAnimations.clear();
        View view = (View) this.view.get();
        if (view != null) {
            view.removeCallbacks(this.updateRunnable);
        }
    }

    @Override
    public final PropertyAnimatorBase translationY(float value) {
        addPropertyAnimation(2, value);
        return this;
    }

    @Override
    public final PropertyAnimatorBase scaleX(float value) {
        addPropertyAnimation(4, value);
        return this;
    }

    @Override
    public final PropertyAnimatorBase scaleY(float value) {
        addPropertyAnimation(8, value);
        return this;
    }

    @Override
    public final PropertyAnimatorBase alpha(float value) {
        addPropertyAnimation(512, value);
        return this;
    }
}
