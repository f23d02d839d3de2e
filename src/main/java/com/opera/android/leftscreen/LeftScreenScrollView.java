/*
 * Scroll view for the left screen, built on InterceptableScrollView. After the base class handles
 * a scroll change, it looks at the held ScrollChangeListener only when the vertical offset
 * changed, so purely horizontal changes are ignored.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.custom_views.InterceptableScrollView;

import unnamed.ScrollChangeListener;

class LeftScreenScrollView extends InterceptableScrollView {

    private ScrollChangeListener scrollListener;

    public LeftScreenScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LeftScreenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftScreenScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);

        if (top != oldTop) {
            if (scrollListener != null) {
                ScrollChangeListener listener = scrollListener;
            }
        }
    }

}
