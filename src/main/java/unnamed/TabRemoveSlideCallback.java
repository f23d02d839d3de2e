package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.TabHVListView;

import java.util.Vector;

/**
 * Drives the slide of a closed tab in the tab list: each animated value (0 to the list's pending
 * offset) shrinks the closed tab along the list's axis and grows the remaining tabs to their size
 * for one tab fewer. The closed tab's position is not needed here.
 */
final class TabRemoveSlideCallback implements ValueAnimator.AnimatorUpdateListener {
    final TabHVListHolder holder;
    final Vector tabs;
    final View view;
    private final int startSize;

    TabRemoveSlideCallback(TabHVListHolder holder, Vector tabs, View view, int position) {
        this.holder = holder;
        this.tabs = tabs;
        this.view = view;
        boolean horizontal = TabHVListView.getOrientation(holder.listView) == LinearLayout.HORIZONTAL;
        this.startSize = horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
        int offset = TabHVListView.getPendingOffset(holder.listView);
        int percent = offset == 0 ? 100 : value * 100 / offset;
        int count = holder.listView.getChildCount();
        TabHVListView.resizeTabs(holder.listView, tabs, percent, count, count - 1);
        TabHVListView.measureView(holder.listView, view, startSize * (100 - percent) / 100);
        holder.listView.requestLayout();
    }
}
