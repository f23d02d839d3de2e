/*
 * A blank view whose width is the full width offered by the parent and whose height is a fixed
 * dimension resource read at construction.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.nightmode.NightModeView;

public class TitleBarPlaceHolder extends NightModeView {

	private int barHeight;

	public TitleBarPlaceHolder(Context context) {
		super(context);
		updateHeight();
	}

	public TitleBarPlaceHolder(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		updateHeight();
	}

	public TitleBarPlaceHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateHeight();
	}

	private void updateHeight() {
		barHeight = getResources()
				.getDimensionPixelSize(2131689661);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec mode is ignored, so an UNSPECIFIED width yields whatever size the spec carries.
		// The height ignores both the spec and the padding.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = barHeight;

		setMeasuredDimension(width, height);
	}
}
