/*
 * Toggle switch that can animate its state change. The "animated" style attribute is read during
 * attribute initialisation and stored with setAnimated. setOn then either starts a 300 ms float
 * animation between 0 (off) and 1 (on) or falls back to the immediate superclass change.
 */
package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import unnamed.ToggleAnimationListener;
import unnamed.AttributeIds;

/**
 * A toggle switch (binary button) with an animation when its value
 * is changed programmatically.
 */
public class AnimatedToggleSwitch extends ToggleSwitch {

    public AnimatedToggleSwitch(Context context) {
        super(context);
    }

    public AnimatedToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedToggleSwitch(Context context, AttributeSet attrs, int flags) {
        super(context, attrs, flags);
    }

    @Override
    protected final void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.AnimatedToggleSwitch);
        // Index 0 of the styled attribute array; animation is off unless the attribute sets it.
        boolean animated = a.getBoolean(0, false);
        a.recycle();

        setAnimated(animated);
    }

    //<editor-fold desc="Implementation">

    // animated-checked value
    // 0 is "off", 1 is "on"

    private ValueAnimator animator;
    private boolean animated;

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public void setOn(boolean on) {
        // Animates only when animation is enabled and the requested state differs from the current
        // one; all other cases go straight to the superclass.
        if (animated && isOn(progress) != on) {
            float from, to;
            // Turning on runs 0→1 and turning off runs 1→0.
            from = on ? 0.0f : 1.0f;
            to = 1.0f - from;

            if (animator != null && animator.isRunning()) {
                // continue from the current value of an ongoing animation
                from = (Float) animator.getAnimatedValue();
                animator.cancel();
            }

            // A new animator is built for every change; the listener receives each animated value
            // for this view.
            animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(300L);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ToggleAnimationListener(this));
            animator.start();
        } else {
            super.setOn(on);
        }
    }
    //</editor-fold>

}
