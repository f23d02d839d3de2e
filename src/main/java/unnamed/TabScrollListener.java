/*
 * Per-frame listener that resizes the list's tabs and one view while a ValueAnimator runs, then
 * re-lays out the list and keeps index selected.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.opera.android.TabHVListView;

import java.util.Vector;

final class TabScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final Vector tabs;
    final int index;

    final View view;
    final TabHVListHolder holder;

    TabScrollListener(TabHVListHolder holder, final Vector tabs, final View view, final int index) {
        this.holder = holder;
        this.tabs = tabs;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final int value = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
        // The frame value becomes a percentage of the pending offset, e.g. 50 of 200 gives 25, so
        // that offset must be non-zero.
        TabHVListView.resizeTabs(holder.listView, tabs, value * 100 / TabHVListView.getPendingOffset(holder.listView),
                holder.listView.getChildCount()-1, holder.listView.getChildCount());
        TabHVListView.measureView(holder.listView, view, value);
        holder.listView.requestLayout();
        holder.listView.setSelection(index);
    }
}
