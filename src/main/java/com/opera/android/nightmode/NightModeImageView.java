/*
 * An image view that merges the night-mode states into its drawable state and optionally tints its
 * image. When the view is built from XML, readAttributes stores a color state list.
 * drawableStateChanged then resolves that list for each new state and applies it with a multiply
 * color filter. The flag follows the "night_mode" setting on every attach to a window.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.opera.android.settings.SettingsManager;

import unnamed.AttributeIds;
import unnamed.NightModeAware;
import unnamed.StateConstants;
import unnamed.StatefulImageView;

public class NightModeImageView extends StatefulImageView implements NightModeAware {
    protected boolean nightMode;
    /**
     * Null unless the attribute was given in XML. A null list means drawableStateChanged leaves
     * the color filter alone.
     */
    protected ColorStateList tintList;

    public NightModeImageView(Context context) {
        super(context);
    }

    public NightModeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NightModeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Only attributes present in the AttributeIds.NightMode array are visited, and just index 1 is
     * used, as the tint list. ta.recycle() must come after every read, since the array is returned
     * for reuse.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, AttributeIds.NightMode);
        final int i = ta.getIndexCount();
        for (int j = 0; j < i; j++) {
            final int k = ta.getIndex(j);
            switch (k) {
                default:
                    break;
                case 1:
                    tintList = ta.getColorStateList(k);
                    break;
            }
        }
        ta.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A state with no matching entry falls back to -1, which is opaque white. Multiplying by
        // white leaves the image as drawn.
        if (tintList != null)
            this.setColorFilter(tintList.getColorForState(getDrawableState(), -1), PorterDuff.Mode.MULTIPLY);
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

    @Override
    public void setNightMode(boolean b) {
        if (b != nightMode) {
            nightMode = b;
            refreshDrawableState();
        }
    }
}
