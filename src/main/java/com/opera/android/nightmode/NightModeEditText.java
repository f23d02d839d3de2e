/*
 * An edit text that merges the night-mode states into its drawable state while night mode is on.
 * It also pushes a matching hint color, because the shown code does not rely on the displayed hint
 * color following a state change by itself. Night mode is taken from the "night_mode" setting on
 * each attach to a window. setNightMode first rebuilds the drawable state, then resolves the hint
 * color list against it.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.EditText;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.ReflectionUtils;
import unnamed.StateConstants;

public class NightModeEditText extends EditText implements NightModeAware {
    protected boolean nightMode;

    public NightModeEditText(final Context context) {
        super(context);
    }

    public NightModeEditText(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NightModeEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * Night mode reserves room past extraSpace for the night-mode states and merges them in. Day
     * mode returns the parent's array as is.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (nightMode) {
            final int[] drawableState = super.onCreateDrawableState(StateConstants.NIGHT_MODE_STATE_SET.length + extraSpace);
            mergeDrawableStates(drawableState, StateConstants.NIGHT_MODE_STATE_SET);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * refreshDrawableState must run first, so that getDrawableState already includes or omits the
     * night-mode states when the hint color is looked up.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
            final ColorStateList hintTextColors = this.getHintTextColors();
            if (hintTextColors != null) {
                // The hint color list is resolved against the new state, with 0 returned when no
                // entry matches. A null list means there is nothing to update, and an equal color
                // skips the write.
                final int color = hintTextColors.getColorForState(getDrawableState(), 0);
                if (color != getCurrentHintTextColor()) {
                    // The current hint color is only refreshed internally, so it is set directly
                    ReflectionUtils.setIntField(this, "mCurHintTextColor", color);
                    // Redraws so the newly written hint color becomes visible.
                    invalidate();
                }
            }
        }
    }
}
