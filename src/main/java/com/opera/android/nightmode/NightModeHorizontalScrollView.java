/*
 * A horizontal scroll view that reports the night-mode states as part of its drawable state while
 * night mode is on. The flag is refreshed from the "night_mode" setting on every attach to a
 * window. setNightMode rebuilds the drawable state only when the value differs, so stateful
 * backgrounds follow the current mode.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeHorizontalScrollView extends HorizontalScrollView implements NightModeAware {
    protected boolean nightMode;

    public NightModeHorizontalScrollView(final Context context) {
        super(context);
    }

    public NightModeHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * When night mode is on, the extra capacity covers NIGHT_MODE_STATE_SET, which is merged into
     * the reserved tail. When it is off, only the caller's extraSpace is requested.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(nightMode ?
            extraSpace + StateConstants.NIGHT_MODE_STATE_SET.length : extraSpace);
        if (nightMode)
            mergeDrawableStates(drawableState, StateConstants.NIGHT_MODE_STATE_SET);
        return drawableState;
    }

    /**
     * The early comparison keeps repeated calls with the same value from rebuilding the state.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
