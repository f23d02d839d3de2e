/*
 * Draws a standalone scroll bar from values pushed in by setScrollState rather than from any
 * scrolling of its own. The same offset, range and extent answer both the horizontal and vertical
 * queries, so one class serves whichever orientation the layout enables.
 */
package com.opera.android.browser.obml;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScrollBar extends View {
    private int scrollOffset;
    private int scrollRange;
    private int scrollExtent;

    public ScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setScrollState(int offset, int range, int extent) {
        this.scrollOffset = offset;
        this.scrollRange = range;
        this.scrollExtent = extent;
        // awakenScrollBars returns false when it wakes no bar, so the view is then invalidated
        // directly to draw the new values.
        if (!awakenScrollBars()) {
            invalidate();
        }
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return this.scrollExtent;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return this.scrollOffset;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return this.scrollRange;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return this.scrollExtent;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return this.scrollOffset;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return this.scrollRange;
    }

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBar(Context context) {
        super(context);
    }
}
