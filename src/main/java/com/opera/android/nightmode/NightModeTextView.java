/*
 * Text view that adds a night-mode drawable state and tints its compound drawables and background
 * from color lists read from XML. The night-mode flag comes from the "night_mode" setting each
 * time the view is attached. Changing the flag rebuilds the drawable state: onCreateDrawableState
 * adds the night-mode states, and drawableStateChanged then re-tints. Compound drawables are also
 * re-tinted whenever they are replaced, so new drawables pick up the current color.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opera.android.settings.SettingsManager;

import unnamed.AttributeIds;
import unnamed.NightModeAware;
import unnamed.StateConstants;
import unnamed.StatefulTextView;

public class NightModeTextView extends StatefulTextView implements NightModeAware {

    /**
     * Read by onCreateDrawableState; setNightMode changes it and refreshes the state so that the
     * tints follow.
     */
    public boolean nightMode;

    /**
     * Both tints stay null when their attribute is absent, and applyTint then leaves the drawables
     * untouched.
     */
    private ColorStateList textTint;
    private ColorStateList backgroundTint;

    public NightModeTextView(Context context) {
        super(context);
    }

    public NightModeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public NightModeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void notifyStateChanged() {
        applyTint(getCompoundDrawables(), textTint);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Only indices present in the XML are visited. Index 1 fills the compound-drawable tint,
        // index 2 fills the background tint, and any other index is ignored.
        final TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.NightMode);
        int N = array.getIndexCount();

        for (int i = 0; i < N; i++) {
            int index = array.getIndex(i);

            switch (index) {
                case 1:
                    textTint = array.getColorStateList(index);
                    break;
                case 2:
                    backgroundTint = array.getColorStateList(index);
                    break;
            }
        }

        // The TypedArray must be recycled and must not be read after this.
        array.recycle();
    }

    private void applyTint(Drawable[] drawables, ColorStateList list) {
        if (list == null) {
            return;
        }

        int[] state = getDrawableState();
        // Picks the color for the current drawable state, so in night mode the list can match the
        // merged night-mode states.
        int color = list.getColorForState(state, -1);

        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // MULTIPLY scales the drawable's own colors by the tint, keeping its shape and
                // shading; null slots, such as a missing left drawable, are skipped.
                PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
                drawable.setColorFilter(color, mode);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        // Super runs first, so the built-in state update happens before the tints are laid on top
        // of it.
        super.drawableStateChanged();
        notifyStateChanged();
        applyTint(new Drawable[]{getBackground()}, backgroundTint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        SettingsManager sm = SettingsManager.getInstance();
        boolean nightMode = sm.isSettingOn("night_mode");

        setNightMode(nightMode);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // extraSpace is widened by the number of night-mode states so the merge has room after the
        // base states.
        if (nightMode) {
            extraSpace += StateConstants.NIGHT_MODE_STATE_SET.length;
            int[] state = super.onCreateDrawableState(extraSpace);
            mergeDrawableStates(state, StateConstants.NIGHT_MODE_STATE_SET);
            return state;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        notifyStateChanged();
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // An unchanged value returns early, avoiding a needless state rebuild and re-tint.
        if(nightMode != this.nightMode) {
            this.nightMode = nightMode;
            refreshDrawableState();
        }
    }
}
