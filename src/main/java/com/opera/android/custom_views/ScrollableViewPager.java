/*
 * Pager whose interception of touch events can be switched off through the public
 * interceptDisabled flag; with the flag clear it defers to the superclass.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager extends CustomViewPager {
    public boolean interceptDisabled;
	
	public ScrollableViewPager(Context context) {
		super(context);
	}

	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !this.interceptDisabled && super.onInterceptTouchEvent(e);
    }
}
