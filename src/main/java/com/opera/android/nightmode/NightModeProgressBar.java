/*
 * A progress bar that adds the night-mode states to its drawable state while night mode is on, so
 * stateful progress drawables can switch look. On every attach to a window the flag is taken from
 * the "night_mode" setting. setNightMode applies a change by rebuilding the drawable state.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeProgressBar extends ProgressBar implements NightModeAware {
    protected boolean nightMode;

    public NightModeProgressBar(final Context context) {
        super(context);
    }

    public NightModeProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * In night mode the parent reserves NIGHT_MODE_STATE_SET.length slots beyond extraSpace, and
     * the merge writes into them. Otherwise the parent's array is returned as built.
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
     * Identical values return early, so reattaching with an unchanged setting does no work.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
