/*
 * A keyboard-aware layout that creates a StateFlag carrying the visible flag as its visibility
 * event. Its standard height is the base class's value minus a dimension resource, the same one
 * TitleBarPlaceHolder uses for its height.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.KeyboardAwareLayout;
import unnamed.StateFlag;

/**
 * KeyboardAwareLayout used for detecting changes in suggestion area positioning
 * due to VKB state changes.
 */
public class SuggestionVKBDetectingLayout extends KeyboardAwareLayout {

	public SuggestionVKBDetectingLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SuggestionVKBDetectingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SuggestionVKBDetectingLayout(Context context) {
		super(context);
	}

	@Override
	public final Object createVisibilityEvent(boolean visible) {
		return new StateFlag(visible);
	}

	@Override
	public int getStandardHeight() {
		// With a base height of 1200 px and a dimension of 50 px, this returns 1150.
		int statusbarHeight = getResources().getDimensionPixelSize(
				2131689661);

		return super.getStandardHeight() - statusbarHeight;
	}
}
