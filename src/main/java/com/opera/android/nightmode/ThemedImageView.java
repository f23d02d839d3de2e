/*
 * Image view that can lay the theme color over its inherited night-mode behavior. Its themed flag
 * comes from XML, setThemed or setSelectedState, and every change triggers a drawable state
 * rebuild. That rebuild clears any old filter and applies the current theme filter only when
 * themed and theme colors are in use. The view holds a binder on the event bus from attach until
 * detach.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.AttributeIds;
import unnamed.EventBus;
import unnamed.Themeable;
import unnamed.ThemeManager;
import unnamed.ThemedImageViewBinder;

public class ThemedImageView extends NightModeImageView implements Themeable, unnamed.Selectable {

    /**
     * False unless index 0 of the Theme attributes is set true in XML or a setter turns it on.
     */
    private boolean themed;

    private final ThemedImageViewBinder themeCallback = new ThemedImageViewBinder(this, (byte) 0);

    public ThemedImageView(Context context) {
        super(context);
    }

    public ThemedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ThemedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.Theme);
        int N = array.getIndexCount();

        for (int i = 0; i < N; i++) {
            int index = array.getIndex(i);

            switch (index) {
                case 0:
                    themed = array.getBoolean(index, false);
                    break;
            }
        }

        array.recycle();
    }

    public static boolean isThemed(ThemedImageView view) {
        return view.themed;
    }

    /** The selected look is the theme tint. */
    @Override
    public final void setSelectedState(boolean selected) {
        setThemed(selected);
    }

    @Override
    public final void setThemed(boolean themed) {
        this.themed = themed;
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        // Without this reset, a filter applied while themed would stay after the flag or the
        // theme's colors were turned off.
        clearColorFilter();
        super.drawableStateChanged();

        if (themed && ThemeManager.usesThemeColors()) {
            ThemeManager.applyCurrentFilter(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(themeCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(themeCallback);
    }
}
