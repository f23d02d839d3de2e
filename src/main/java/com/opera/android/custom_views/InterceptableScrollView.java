/*
 * Scroll view that will not take over a touch at its very start, leaving the down event for its
 * children.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.MinHeightScrollView;

public class InterceptableScrollView extends MinHeightScrollView {
    public InterceptableScrollView(Context context) {
        super(context);
    }

    public InterceptableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableScrollView(Context
            context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean parentInterceptValue = super.onInterceptTouchEvent(ev);
        // On ACTION_DOWN, if the superclass would intercept, the view declines, clears any
        // disallow-intercept request and issues a zero smooth scroll. Every other event keeps the
        // superclass result.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN &&
                parentInterceptValue) {
            requestDisallowInterceptTouchEvent(false);
            smoothScrollBy(0, 0);
            return false;
        } else {
            return parentInterceptValue;
        }
    }
}
