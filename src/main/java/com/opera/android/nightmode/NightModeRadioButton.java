/*
 * A radio button that carries the night-mode states in its drawable state while night mode is on.
 * Its button drawable and text colors can then select night variants. The flag is read from the
 * "night_mode" setting at each attach to a window. setNightMode rebuilds the drawable state only
 * on a change.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeRadioButton extends RadioButton implements NightModeAware {
    protected boolean nightMode;

    public NightModeRadioButton(final Context context) {
        super(context);
    }

    public NightModeRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * The extra slots requested in night mode are exactly the length of NIGHT_MODE_STATE_SET,
     * which mergeDrawableStates then fills. Without them the merge would have no room.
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
     * The equality check avoids rebuilding the state when the mode is already set.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
