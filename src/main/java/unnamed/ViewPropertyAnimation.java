/*
 * Collects scale values, an optional duration and listeners on a builder, and start turns them
 * into one ObjectAnimator for the view. Each start records its animator in a static map keyed by
 * view, and reset cancels that recorded animator and sets both scales back to 1. The builder
 * methods must be called before start, because start reads the lists and the duration once; later
 * calls do not reach the animator already running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A chainable property animation of one view (scale so far), built on ObjectAnimator. reset
 * stops what runs on the view and puts its scale back to 1.
 */
public final class ViewPropertyAnimation {
    /**
     * Holds only the last animator started for each view; the weak keys let a view that is
     * otherwise unreferenced be collected along with its entry.
     */
    private static final Map<View, Animator> RUNNING = new WeakHashMap<View, Animator>();
    private final View view;
    private final List<PropertyValuesHolder> values = new ArrayList<PropertyValuesHolder>();
    private final List<Animator.AnimatorListener> listeners = new ArrayList<Animator.AnimatorListener>();
    /**
     * -1 means no duration was set, so start leaves the ObjectAnimator's own default in place; 0
     * is a valid duration and is applied.
     */
    private long duration = -1;

    private ViewPropertyAnimation(View view) {
        this.view = view;
    }

    public static ViewPropertyAnimation animate(View view) {
        return new ViewPropertyAnimation(view);
    }

    /** Ends any animation of the view and restores its scale. */
    public static void reset(View view) {
        // Removing rather than reading means a second reset finds nothing left to cancel.
        final Animator running = RUNNING.remove(view);
        if (running != null) {
            running.cancel();
        }
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    public ViewPropertyAnimation scaleX(float value) {
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_X, value));
        return this;
    }

    public ViewPropertyAnimation scaleY(float value) {
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, value));
        return this;
    }

    public ViewPropertyAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewPropertyAnimation addListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
        return this;
    }

    public void start() {
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                values.toArray(new PropertyValuesHolder[values.size()]));
        if (duration >= 0) {
            animator.setDuration(duration);
        }
        for (Animator.AnimatorListener listener : listeners) {
            animator.addListener(listener);
        }
        // This replaces any earlier animator for the view without cancelling it, so reset can stop
        // only the newest one.
        RUNNING.put(view, animator);
        animator.start();
    }
}
