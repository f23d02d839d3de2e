/*
 * A scroll view that adds the night-mode states to its drawable state while night mode is on. The
 * flag comes from the "night_mode" setting each time the view is attached to a window, and can be
 * changed later through setNightMode. Only a real change triggers refreshDrawableState.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeScrollView extends ScrollView implements NightModeAware {
    protected boolean nightMode;

    public NightModeScrollView(final Context context) {
        super(context);
    }

    public NightModeScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * When night mode is set, the parent array gets room for NIGHT_MODE_STATE_SET beyond
     * extraSpace, and the merge places those states there.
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
     * The flag has to be stored before refreshDrawableState, because the refresh reads it back in
     * onCreateDrawableState.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
