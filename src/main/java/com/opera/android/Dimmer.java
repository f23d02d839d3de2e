/*
 * A clickable full-area colour layer shared by several callers, each identified by its
 * LifecycleListener key. Each caller pushes a DimmerColor onto a stack. The background takes the
 * highest alpha of all layers with the RGB of the newest one. The view is visible and clickable
 * only while the stack is non-empty. Removing the last layer can fade out, and a click is
 * forwarded to the newest layer's onDimmerClick.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.LinkedList;

import unnamed.DimmerAnimationListener;
import unnamed.DimmerColor;
import unnamed.IoUtils;
import unnamed.LifecycleListener;
import unnamed.PropertyAnimatorBase;
import unnamed.ViewUtils;

public class Dimmer extends FrameLayout implements View.OnClickListener {
    /**
     * Holds DimmerColor entries in push order. The same key may appear more than once, and
     * removeLayer takes out only the first match.
     */
    private final LinkedList colorStack = new LinkedList();
    /**
     * Alpha of the dimmer_background resource colour, read once in setup; this class does not read
     * it again.
     */
    int dimAlpha;

    public static void hideIfEmpty(Dimmer dimmer) {
        dimmer.hideIfEmpty();
    }

    public static void refreshBackground(Dimmer dimmer) {
        dimmer.updateBackground();
    }

    public Dimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public Dimmer(Context context) {
        super(context);
        setup();
    }

    public Dimmer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        setOnClickListener(this);
        Resources res = getContext().getResources();
        int color = res.getColor(R.color.dimmer_background);
        dimAlpha = Color.alpha(color);
    }

    /**
     * The first layer makes the view visible and clickable. A running fade is cancelled, and the
     * layer fades in only when animate is set and the combined colour actually changes; otherwise
     * the background is set at once.
     */
    private void addLayer(LifecycleListener style, int a, int r, int g, int b, boolean animate) {
        if (colorStack.isEmpty()) {
            ViewUtils.setVisibilityCompat(this, View.VISIBLE);
            setClickable(true);
        }

        int oldColor = getCurrentColor();
        colorStack.addLast(new DimmerColor(style, a, r, g, b));
        int newColor = getCurrentColor();

        PropertyAnimatorBase.cancel(this);

        if (!animate || oldColor == newColor) {
            updateBackground();
        } else {
            fade(true);
        }
    }

    /**
     * Fading in sets the new background before raising alpha from 0 to 1. Fading out lowers alpha
     * from 1 to 0 and leaves the background alone. The listener gets the direction.
     */
    private void fade(boolean in) {
        if (in) {
            updateBackground();
        }
        float alpha1 = in ? 0 : 1;
        float alpha2 = 1 - alpha1;
        IoUtils.setAlpha(this, alpha1);
        PropertyAnimatorBase animator = PropertyAnimatorBase.animate(this).alpha(alpha2)
                .setDuration(getContext().getResources().getInteger(R.integer.accordion_animation_duration));
        animator.setListener(new DimmerAnimationListener(this, in));
        animator.start();
    }

    private void hideIfEmpty() {
        if (colorStack.isEmpty()) {
            setClickable(false);
            ViewUtils.setVisibilityCompat(this, View.GONE);
        }
    }

    private void updateBackground() {
        setBackgroundColor(getCurrentColor());
    }

    /**
     * For layers (alpha 128, red) then (alpha 64, blue), the result is alpha 128 with blue: the
     * strongest dim wins and the newest hue wins.
     */
    private int getCurrentColor() {
        if (colorStack.isEmpty()) {
            return Color.argb(0, 0, 0, 0);
        }
        int alpha = 0;
        for (DimmerColor c : (LinkedList<DimmerColor>) colorStack) {
            alpha = Math.max(alpha, c.alpha);
        }
        DimmerColor c = (DimmerColor) colorStack.getLast();
        alpha = Color.argb(alpha, c.red, c.green, c.blue);
        return alpha;
    }

    /**
     * Pushes a fully transparent layer. Because alpha is a maximum, this does not weaken other
     * layers' tint, yet the view stays visible and routes clicks to this key.
     */
    public final void showLayer(LifecycleListener style) {
        addLayer(style, 0, 0, 0, 0, false);
    }

    public final void showLayerColor(LifecycleListener style, int color) {
        addLayer(style, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color), false);
    }

    /**
     * Removes the first layer whose key is the same object and does nothing if none matches. It
     * fades out only when animate is set and the removal empties the stack; otherwise it updates
     * at once and hides if empty.
     */
    public final void removeLayer(LifecycleListener style, boolean animate) {
        boolean found = false;
        Iterator iterator = colorStack.iterator();

        while (iterator.hasNext()) {
            DimmerColor c = (DimmerColor) iterator.next();

            if (c.style == style) {
                colorStack.remove(c);
                found = true;
                break;
            }
        }

        if (found) {
            boolean animate2 = animate && colorStack.isEmpty();
            PropertyAnimatorBase.cancel(this);
            if (animate2) {
                fade(false);
            } else {
                updateBackground();
                hideIfEmpty();
            }
        }
    }


    public final void hideLayer(LifecycleListener style) {
        removeLayer(style, false);
    }

    public final void showLayerAnimated(LifecycleListener style, int color) {
        addLayer(style, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color), true);
    }

    @Override
    public void onClick(View v) {
        // Only the newest layer's key is notified of a click.
        if (!colorStack.isEmpty()) {
            ((DimmerColor) colorStack.getLast()).style.onDimmerClick();
        }
    }
}
