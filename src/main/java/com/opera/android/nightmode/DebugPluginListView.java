/*
 * A list view that gets every night-mode feature from NightModeListView. It adds no state, and
 * each constructor forwards its arguments to the matching parent constructor, so layout inflation
 * works.
 */
package com.opera.android.nightmode;

import android.content.Context;
import android.util.AttributeSet;

public class DebugPluginListView extends NightModeListView {
    public DebugPluginListView(final Context context) {
        super(context);
    }

    public DebugPluginListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DebugPluginListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Delegates straight to the parent, so this adds no touch-mode handling of its own.
     */
    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
        super.onTouchModeChanged(isInTouchMode);
    }
}
