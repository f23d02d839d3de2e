/*
 * A list view that takes all of its night-mode behavior from NightModeListView. Its three
 * constructors hand their arguments unchanged to the parent, so it can be built in code or
 * inflated from layout XML.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class DebugBookmarkListView extends NightModeListView {
    public DebugBookmarkListView(final Context context) {
        super(context);
    }

    public DebugBookmarkListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DebugBookmarkListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only passes the touch-mode change on to the parent, so handling is the same as in
     * NightModeListView.
     */
    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
        super.onTouchModeChanged(isInTouchMode);
    }
}
