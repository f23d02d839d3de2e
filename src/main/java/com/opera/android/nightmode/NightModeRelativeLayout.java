/*
 * A relative layout that adds the night-mode states to its drawable state while night mode is on,
 * so a stateful background can follow the mode. Each attach to a window syncs the flag from the
 * "night_mode" setting through setNightMode. That method updates the state through
 * refreshDrawableState only when the value changes.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeRelativeLayout extends RelativeLayout implements NightModeAware {
    protected boolean nightMode;

    public NightModeRelativeLayout(final Context context) {
        super(context);
    }

    public NightModeRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * Reserves space for the night-mode states when night mode is on, and mergeDrawableStates
     * fills that space. In day mode only extraSpace is requested.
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
     * Nothing happens when the value is unchanged. Otherwise the new flag is stored before the
     * state is rebuilt, so onCreateDrawableState sees it.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
