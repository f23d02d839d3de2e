package unnamed;

import android.animation.ValueAnimator;

import com.opera.android.custom_views.AnimatedToggleSwitch;

/**
 * Moves an animated toggle switch to each value of its running animation.
 */
public final class ToggleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final AnimatedToggleSwitch toggleSwitch;

    public ToggleAnimationListener(AnimatedToggleSwitch toggleSwitch) {
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.toggleSwitch.setState((Float) animation.getAnimatedValue());
    }
}
