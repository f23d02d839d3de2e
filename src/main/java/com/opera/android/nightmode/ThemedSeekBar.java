/*
 * Seek bar whose thumb, progress and indeterminate drawables can carry the theme color filter. The
 * themed flag comes from XML or setThemed. Unlike the image views, a change rebuilds the three
 * drawables directly, so both enabling and disabling re-filter them. Later state changes rebuild
 * them again only while themed and theme colors are active, and a binder sits on the event bus
 * while the bar is attached.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.AttributeIds;
import unnamed.EventBus;
import unnamed.NightModeSeekBar;
import unnamed.Themeable;
import unnamed.ThemeManager;
import unnamed.ThemedSeekBarBinder;

public class ThemedSeekBar extends NightModeSeekBar implements Themeable {

    private boolean themed;

    private final ThemedSeekBarBinder themeCallback = new ThemedSeekBarBinder(this, (byte) 0);

    public ThemedSeekBar(Context context) {
        super(context);
    }

    public ThemedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public ThemedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void updateThemeDrawables() {
        // Worked out once so all three drawables get the same decision; it is false whenever the
        // bar is not themed, even if the theme uses its own colors.
        boolean applyFilter = themed && ThemeManager.usesThemeColors();
        Resources res = getResources();

        // thumb drawable resource
        Drawable thumb = res.getDrawable(2130838159);
        // A new thumb drawable is obtained from resources on each call, so the filter decision is
        // applied to it afresh.
        ThemeManager.applyColorFilter(thumb, applyFilter);
        setThumb(thumb);

        // The current progress and indeterminate drawables are filtered and then set back on the
        // bar.
        Drawable progress = getProgressDrawable();
        ThemeManager.applyColorFilter(progress, applyFilter);
        setProgressDrawable(progress);

        Drawable indeterminate = getIndeterminateDrawable();
        ThemeManager.applyColorFilter(indeterminate, applyFilter);
        setIndeterminateDrawable(indeterminate);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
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

    public static boolean isThemed(ThemedSeekBar bar) {
        return bar.themed;
    }

    @Override
    public final void setThemed(boolean themed) {
        this.themed = themed;
        updateThemeDrawables();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only the themed-and-colored case reruns the rebuild; otherwise the drawables keep what
        // setThemed last gave them.
        if (themed && ThemeManager.usesThemeColors()) {
            updateThemeDrawables();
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
