/*
 * Plain view that exposes a night-mode drawable state, so state-list backgrounds can switch their
 * look; the flag is read from the "night_mode" setting on attach, and each change rebuilds the
 * state.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeView extends View implements NightModeAware {

    public boolean nightMode;

    public NightModeView(Context context) {
        super(context);
    }

    public NightModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SettingsManager sm = SettingsManager.getInstance();
        boolean nightMode = sm.isSettingOn("night_mode");

        setNightMode(nightMode);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        // Slots are reserved before the base array is built because the merge writes after the
        // existing entries; with night mode off, nothing extra is reserved or merged.
        extraSpace += (nightMode)
                ? StateConstants.NIGHT_MODE_STATE_SET.length
                : 0;

        int[] drawableState = super.onCreateDrawableState(extraSpace);

        if (nightMode) {
            mergeDrawableStates(drawableState, StateConstants.NIGHT_MODE_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setNightMode(boolean nightMode) {
        if(nightMode != this.nightMode) {
            this.nightMode = nightMode;
            refreshDrawableState();
        }
    }
}
