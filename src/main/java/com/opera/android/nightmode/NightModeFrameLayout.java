/*
 * A frame layout that adds the night-mode drawable states while its flag is set, so a stateful
 * background can switch. On each attach to a window, the flag is synced from the "night_mode"
 * setting through setNightMode. That method only refreshes the drawable state on an actual change.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeFrameLayout extends FrameLayout implements NightModeAware {
    /**
     * This field is public. Assigning it directly skips refreshDrawableState, so the drawable
     * state stays stale until something else refreshes it; setNightMode does both steps.
     */
    public boolean nightMode;

    public NightModeFrameLayout(final Context context) {
        super(context);
    }

    public NightModeFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * The array is enlarged by the number of night-mode states before merging, so
     * mergeDrawableStates has free slots to write into.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(nightMode ?
            extraSpace + StateConstants.NIGHT_MODE_STATE_SET.length : extraSpace);
        if (nightMode)
            mergeDrawableStates(drawableState, StateConstants.NIGHT_MODE_STATE_SET);
        return drawableState;
    }

    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
