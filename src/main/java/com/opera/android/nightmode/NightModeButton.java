/*
 * A button that adds the night-mode drawable states to its own while night mode is on, so stateful
 * backgrounds and text colors can react. The flag is read from the "night_mode" setting each time
 * the view is attached to a window. It can also be changed later through setNightMode, which
 * rebuilds the drawable state.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeButton extends Button implements NightModeAware {
    protected boolean nightMode;

    public NightModeButton(final Context context) {
        super(context);
    }

    public NightModeButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * When night mode is on, extra slots are reserved for the night-mode states before the parent
     * fills the array. mergeDrawableStates writes into those free slots, so without them it would
     * run past the end.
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
     * An unchanged value returns early, so repeated calls do not trigger needless state rebuilds.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
