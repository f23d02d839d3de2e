/*
 * Checked text view that toggles itself on click and reports the change to an optional
 * CheckBoxListener.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CheckBoxListener;
import unnamed.NightModeCheckedTextView;

/**
 * A checkable view that toggles its checked state when clicked and notifies its listener.
 */
public class CheckBox extends NightModeCheckedTextView implements View.OnClickListener {

    public CheckBox(Context context) {
        super(context);
        // Each constructor registers the view as its own click listener, so any later
        // setOnClickListener call replaces the toggling.
        setOnClickListener(this);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    // Check state

    @Override
    public void onClick(View v) {
        // Toggles first, so the listener sees the new checked state.
        toggle();
        if (listener != null) {
            listener.onCheckedChanged(this);
        }
    }

    private CheckBoxListener listener;

    public void setListener(CheckBoxListener listener) {
        this.listener = listener;
    }

}
