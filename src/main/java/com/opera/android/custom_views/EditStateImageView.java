/*
 * Image view that adds a custom "edited" drawable state and the standard checked state. Setters
 * refresh the drawable state only when a value actually changes.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.nightmode.ThemedImageView;

public class EditStateImageView extends ThemedImageView {

    private static final int[] EDITED_STATE_SET = {2130771997};

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean edited;
    private boolean checked;

    public EditStateImageView(Context context) {
        super(context);
    }

    public EditStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] mergedState;
        if (edited) {
            // Extra slots are reserved for the states that may be merged: both when edited, only
            // checked otherwise, so the checked merge below always has room.
            mergedState = super.onCreateDrawableState(extraSpace + EDITED_STATE_SET.length + CHECKED_STATE_SET.length);
            mergeDrawableStates(mergedState, EDITED_STATE_SET);
        } else {
            mergedState = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.length);
        }
        if (checked) {
            mergeDrawableStates(mergedState, CHECKED_STATE_SET);
        }
        return mergedState;
    }

    public void setEdited(boolean edited) {
        // The early check avoids a needless drawable-state refresh.
        if (this.edited != edited) {
            this.edited = edited;
            refreshDrawableState();
        }
    }

    /** Shows the item as selected (the checked drawable state). */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }
}
