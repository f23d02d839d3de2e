/*
 * A drag area that exposes the night-mode drawable states while its flag is set, so stateful
 * drawables inside it can switch look. The flag comes from the "night_mode" setting on each attach
 * to a window, or from a direct setNightMode call. A real change rebuilds the state through
 * refreshDrawableState, which calls onCreateDrawableState again.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.settings.SettingsManager;

import unnamed.DragArea;
import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeDragArea extends DragArea implements NightModeAware {
    protected boolean nightMode;

    public NightModeDragArea(final Context context) {
        super(context);
    }

    public NightModeDragArea(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeDragArea(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    /**
     * In night mode the parent is asked for NIGHT_MODE_STATE_SET.length more slots than requested,
     * and mergeDrawableStates fills those slots. Otherwise extraSpace is passed through as given.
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
     * Equal values are ignored, so attaching repeatedly with the same setting causes no redraw.
     */
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
