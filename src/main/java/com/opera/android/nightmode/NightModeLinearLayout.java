/*
 * A linear layout that includes the night-mode states in its drawable state while night mode is
 * on, for stateful backgrounds and dividers. Each attach to a window reads the "night_mode"
 * setting into setNightMode. That method refreshes the drawable state only on a real change.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeLinearLayout extends LinearLayout implements NightModeAware {
    protected boolean nightMode;

    public NightModeLinearLayout(final Context context) {
        super(context);
    }

    public NightModeLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * Capacity for the night-mode states is requested up front, and mergeDrawableStates fills it.
     * Skipping the extra space would leave no room for the merge.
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
     * Calls with an unchanged value return without touching the drawable state.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
