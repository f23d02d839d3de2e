/*
 * Layout that takes an ImageButton as its first child and a TextView as its second after
 * inflation, and copies its enabled and selected states onto both.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.opera.android.nightmode.NightModeLinearLayout;

public class OupengMenuButton extends NightModeLinearLayout {
	private ImageButton iconButton;
	private TextView labelView;

	/**
	 * Delegates to the two-argument constructor, so the given style attribute is not applied.
	 */
	public OupengMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs);
		assert defStyleAttr == 0;
	}

	public OupengMenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OupengMenuButton(Context context) {
		super(context);
	}

	public void onFinishInflate() {
		super.onFinishInflate();
		this.iconButton = (ImageButton)this.getChildAt(0);
		this.labelView = (TextView)this.getChildAt(1);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Relies on onFinishInflate having set both children first.
		this.iconButton.setEnabled(enabled);
		this.labelView.setEnabled(enabled);
	}

	public void setSelected(boolean selected) {
		super.setSelected(selected);
		this.iconButton.setSelected(selected);
		this.labelView.setSelected(selected);
	}
}
