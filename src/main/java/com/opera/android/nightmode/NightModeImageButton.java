/*
 * An image button that adds the night-mode states and can tint its image. tintList is read from
 * layout attributes at construction. It is resolved against every new drawable state and applied
 * as a multiplying color filter, so a change through setNightMode or on attach also changes the
 * tint. Attachment syncs the flag with the "night_mode" setting.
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
import unnamed.StatefulImageButton;

public class NightModeImageButton extends StatefulImageButton implements NightModeAware {
    protected boolean nightMode;
    /**
     * Stays null when the one-argument constructor is used or when the attribute is absent. In
     * that case no color filter is ever set.
     */
    protected ColorStateList tintList;

    public NightModeImageButton(final Context context) {
        super(context);
    }

    public NightModeImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NightModeImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Walks only the attributes actually present in the AttributeIds.NightMode array. Index 1 is
     * read as a color state list, and every other index is skipped. The TypedArray is recycled
     * after the last read and must not be used afterwards.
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
        // -1 is opaque white and serves as the fallback when no state matches. Multiplying by
        // white leaves the image colors unchanged.
        if (tintList != null)
            setColorFilter(tintList.getColorForState(getDrawableState(), -1), PorterDuff.Mode.MULTIPLY);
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
