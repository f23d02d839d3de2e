/*
 * A FrameLayout that hands each touch event it receives to a second view, found by resource id
 * from the root view, before dispatching the same event to its own children.
 */
package com.opera.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AnimationSurface$TouchEventDispatcher extends FrameLayout
{

    public AnimationSurface$TouchEventDispatcher(Context context)
    {
        super(context);
    }

    public AnimationSurface$TouchEventDispatcher(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public AnimationSurface$TouchEventDispatcher(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        // The other view's return value is ignored, so whether the touch counts as handled depends
        // only on this layout's own dispatch below.
        getRootView().findViewById(0x7f0a0253).dispatchTouchEvent(motionevent);
        return super.dispatchTouchEvent(motionevent);
    }
}
