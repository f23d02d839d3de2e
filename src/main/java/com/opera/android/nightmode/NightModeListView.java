/*
 * A list view that adds the night-mode states to its drawable state and passes them on to a
 * stateful divider. Toggling night mode also clears the cache color hint before the state is
 * rebuilt. The flag is synced from the "night_mode" setting on each attach to a window.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;

public class NightModeListView extends ListView implements NightModeAware {
    protected boolean nightMode;

    public NightModeListView(final Context context) {
        super(context);
    }

    public NightModeListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NightModeListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final Drawable localDrawable = this.getDivider();
        if ((localDrawable != null) && (localDrawable.isStateful()))
            localDrawable.setState(getDrawableState());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (nightMode) {
            final int[] drawableState = super.onCreateDrawableState(StateConstants.NIGHT_MODE_STATE_SET.length + extraSpace);
            mergeDrawableStates(drawableState, StateConstants.NIGHT_MODE_STATE_SET);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            // A cache color hint of 0 turns off the solid-color scrolling cache, so rows are drawn
            // over the real background, which differs between the modes.
            setCacheColorHint(0);
            refreshDrawableState();
        }
    }
}
