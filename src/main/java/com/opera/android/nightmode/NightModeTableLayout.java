/*
 * A table layout that merges the night-mode states into its drawable state while night mode is on.
 * Its flag is set from the "night_mode" setting on every attach to a window. setNightMode rebuilds
 * the drawable state only when the value changes.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeTableLayout extends TableLayout implements NightModeAware {
    protected boolean nightMode;

    public NightModeTableLayout(final Context context) {
        super(context);
    }

    public NightModeTableLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * Night mode asks the parent for NIGHT_MODE_STATE_SET.length extra slots, which
     * mergeDrawableStates then fills. Day mode passes extraSpace through.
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
     * An unchanged value is ignored, which avoids redundant state rebuilds.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
