/*
 * A check box that appends the night-mode states to its drawable state while its flag is set. On
 * every attach to a window it reads the "night_mode" setting through setNightMode. That call only
 * rebuilds the drawable state when the value actually changes, so a check box detached during a
 * switch catches up when it is reattached.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeCheckBox extends CheckBox implements NightModeAware {
    protected boolean nightMode;

    public NightModeCheckBox(final Context context) {
        super(context);
    }

    public NightModeCheckBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * The array is grown by the size of NIGHT_MODE_STATE_SET only in night mode, leaving room for
     * the merge that follows. In day mode the parent's array comes back untouched.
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
     * refreshDrawableState re-enters onCreateDrawableState, which now sees the new flag.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
