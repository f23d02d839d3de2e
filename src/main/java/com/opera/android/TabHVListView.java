/*
 * Lays the TabListAdapter's views in one row or column separated by tabGap and scrolls its own
 * content with scrollTo, clamped to a maxScroll computed in onLayout. TabContainer calls
 * setTabContainer after inflation, which creates the adapter; setOrientation and updateTabs need
 * that adapter. updateTabs copies the tab list into the adapter and, for a current tab, prepares a
 * view and records pendingTabIndex. fillChildren then measures that view to zero length, and
 * onLayout scrolls it into view once before clearing the index. Touches go through a
 * GestureDetector plus drag and auto-scroll helpers, and animated scrolls disable interaction.
 */
package com.opera.android;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Vector;

import unnamed.ScrollCallback;
import unnamed.ScrollerHelper;
import unnamed.Tab2;
import unnamed.TabAutoScroller;
import unnamed.TabDragController;
import unnamed.TabHVChildrenRelayout;
import unnamed.TabHVAnimListener;
import unnamed.TabHVDataObserver;
import unnamed.TabHVGestureListener;
import unnamed.TabHVListHolder;
import unnamed.TabHVRemoveAction;
import unnamed.TabHVScrollCallback;
import unnamed.TabHVUpdateRunnable;
import unnamed.TabListAdapter;

public class TabHVListView extends AdapterView {

    /**
     * Package-private so TabContainer reads it directly; replaced only through setAdapter.
     */
    TabListAdapter adapter;
    private final DataSetObserver dataObserver = new TabHVDataObserver(this);
    private int orientation;
    /**
     * A quarter of the display density: 480 dpi gives 480 * 0.25 / 160 = 0.75.
     */
    private final float scrollFactor = getResources().getDisplayMetrics().densityDpi * 0.25f / 160;
    private final GestureDetector.OnGestureListener gestureListener = new TabHVGestureListener(this);
    private final TabDragController dragHelper = new TabDragController(this);
    private final TabAutoScroller clickHelper = new TabAutoScroller(this);
    private final TabHVListHolder scrollHelper = new TabHVListHolder(this, (byte) 0);
    private final ScrollerHelper scroller = new ScrollerHelper(getContext());
    TabContainer tabContainer;
    /**
     * Largest scroll offset along the main axis; onLayout recomputes it and floors it at 0, and
     * clampScroll pins scrolls to 0..maxScroll.
     */
    private int maxScroll;
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
    /**
     * While false, onLayout keeps the previous maxScroll; every ACTION_UP sets it back to true.
     */
    private boolean fillViewport = true;
    /**
     * Index of the tab prepared by updateTabs, or -1. It suppresses per-item resizing in
     * fillChildren and is reset at the end of each onLayout that has an adapter.
     */
    private int pendingTabIndex = -1;
    /**
     * Full main-axis size of the pending tab; onLayout uses it for margins of half and one and a
     * half times this value, and recomputes it there if it is still 0.
     */
    private int pendingOffset;
    /**
     * Lets onLayout select the active tab exactly once.
     */
    private boolean firstLayout = true;
    /**
     * Added after each child in measure and layout, then removed once after the last child.
     */
    private final int tabGap = getResources().getDimensionPixelSize(R.dimen.tab_gap);

    private final static LinearInterpolator linearInterpolator = new LinearInterpolator();
    private final static AccelerateDecelerateInterpolator smoothInterpolator = new AccelerateDecelerateInterpolator();

    public TabHVListView(Context context, AttributeSet attr) {
        super(context, attr);
        // Long presses are not reported by the detector.
        gestureDetector.setIsLongpressEnabled(false);
    }

    private int getAdapterSize(int idx) {
        return adapter.getTabSize(idx);
    }

    /**
     * 滚动使指定位置的标签可见.
     */
    private void scrollToPosition(int position, int offset, int delta, int scroll, ScrollCallback callback) {
        adapter.setSelectedIndex(position);

        if (position < 0 || position >= getChildCount()) {
            if (callback == null) return;
            callback.onScrollComplete();
            return;
        }

        final View child = getChildAt(position);

        // Horizontal example: child at left 1000, width 540, view width 1080, scrollX 0, no
        // margins. The start edge is visible, but 1080 is not greater than 1540, so the view
        // scrolls to 1000 + 540 - 1080 = 460 and the tab's end meets the right edge.
        if (orientation == LinearLayout.HORIZONTAL) {
            boolean completed = false;

            if (child.getLeft() - offset > getScrollX()) { // 标签起始边可见
                int width = getMeasuredWidth();

                if (getScrollX() + width > child.getLeft() + child.getMeasuredWidth() + delta) {
                    // 标签末端也可见,不需要滚动
                    completed = true;
                } else {
                    if (scroll > 0) {
                        final int lastTab = child.getLeft();
                        animateScroll(true, lastTab + child.getMeasuredWidth() + delta - width, scroll, callback);
                    } else {
                        scrollIfNeeded(child.getLeft() + child.getMeasuredWidth() + delta - width, child.getTop());
                        completed = true;
                    }
                }
            } else {
                // Start edge hidden, or exactly at the edge with no offset: scroll so the start
                // sits offset pixels inside the view.
                if (scroll > 0) {
                    animateScroll(true, child.getLeft() - offset, scroll, callback);
                } else {
                    scrollIfNeeded(child.getLeft() - offset, child.getTop());
                    completed = true;
                }
            }

            if (completed && callback != null) callback.onScrollComplete();
            return;
        }

        // Mirrors the horizontal branch using tops and heights.
        boolean completed = false;

        if (child.getTop() - offset > getScrollY()) { // 标签起始边可见
            int scrollY = getScrollY();
            int height = getMeasuredHeight();

            if (scrollY + height > child.getTop() + child.getMeasuredHeight() + delta) {
                // 标签末端也可见,不需要滚动
                completed = true;
            } else {
                if (scroll > 0) {
                    final int topTab = child.getTop() + child.getMeasuredHeight();
                    animateScroll(false, topTab + delta - height, scroll, callback);
                } else {
                    final int itemTop = child.getTop();
                    final int itemHeight = child.getMeasuredHeight();
                    scrollIfNeeded(child.getLeft(), itemTop + itemHeight + delta - height);
                    completed = true;
                }
            }
        } else {
            if (scroll > 0) {
                animateScroll(false, child.getTop() - offset, scroll, callback);
            } else {
                scrollIfNeeded(child.getLeft(), child.getTop() - offset);
                completed = true;
            }
        }

        if (completed && callback != null) callback.onScrollComplete();
    }

    /**
     * Sets the main-axis size to deltaSize and keeps the current measured size on the other axis,
     * both EXACTLY; a deltaSize of 0 collapses the tab along the list.
     */
    private void measureTab(View tab, int deltaSize) {
        int w = orientation == LinearLayout.HORIZONTAL ? deltaSize : tab.getMeasuredWidth();
        int h = orientation == LinearLayout.HORIZONTAL ? tab.getMeasuredHeight() : deltaSize;
        tab.measure(
                MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        );
    }

    /**
     * 填充所有子元素.
     */
    public static void fillChildren(TabHVListView listView) {
        // Rebuilds every child from the adapter with no convert view. Without a pending tab, each
        // item is resized to the standard size. With one, no item is resized, and the pending tab
        // is collapsed to zero length when the view is shown, while pendingOffset records the full
        // size it will need.
        int adapterCount = listView.adapter.getCount();
        if (listView.getChildCount() > 0) {
            // Old children are removed before refilling, even when the adapter is empty.
            listView.removeAllViewsInLayout();
        }

        for (int i = 0; i < adapterCount; i = i + 1) {
            View item = listView.adapter.getView(i, null, listView);

            if (listView.pendingTabIndex < 0) {
                listView.measureItem(adapterCount, i);
            }

            if (listView.pendingTabIndex == i && listView.isShown()) {
                listView.pendingOffset = listView.getAdapterSize(adapterCount) + listView.adapter.getItemSize();
                listView.measureTab(item, 0);
            }

            // addViewInLayout needs layout params, so a WRAP_CONTENT default is supplied; it adds
            // the child without requesting another layout pass.
            ViewGroup.LayoutParams params = item.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }

            listView.addViewInLayout(item, -1, params, true);
        }
    }

    public static void measureAdapterItem(TabHVListView listView, int count, int index) {
        listView.measureItem(count, index);
    }

    public static void measureView(TabHVListView listView, View view, int pendingSize) {
        listView.measureTab(view, pendingSize);
    }

    /**
     * 调整所有标签尺寸.
     */
    public static void resizeTabs(TabHVListView listView, Vector vector, int percent,
                                  int startIndex, int endIndex) {
        // Interpolates the main-axis size linearly between the adapter sizes for startIndex and
        // endIndex: start 200, end 300 and percent 40 give 40 * 100 / 100 + 200 = 240. The other
        // axis keeps the default tab size. Every index in vector is resized, so it must hold
        // Integer values.
        int width = TabContainer.getTabWidth();
        int height = TabContainer.getTabHeight();
        int startSize = listView.getAdapterSize(startIndex);
        int endSize = listView.getAdapterSize(endIndex);

        // 按百分比在起止尺寸之间插值
        if (listView.orientation == LinearLayout.HORIZONTAL) {
            width = (percent * (endSize - startSize)) / 100 + startSize;
        } else {
            height = (percent * (endSize - startSize)) / 100 + startSize;
        }

        for (Integer idx : (Vector<Integer>) vector) {
            listView.adapter.resizeItem(idx, width, height);
        }
    }

    /**
     * 设置全局交互状态.
     */
    public static void setEnabledState(TabHVListView tabHVListView, boolean flags) {
        tabHVListView.setInteractive(flags);
    }

    private void setInteractive(boolean interactive) {
        // Toggles this view and the container together and reports the same flag to the listener
        // as an edit-mode change; animateScroll passes false before starting.
        setEnabled(interactive);
        TabContainer tabContainer = this.tabContainer;
        tabContainer.setEnabled(interactive);
        tabContainer.listener.onEditModeChanged(interactive);
    }

    private void animateScroll(boolean horizontal, int to, int time, ScrollCallback callback) {
        // Duration scales with distance relative to a quarter of the viewport and is capped at
        // time. With time 250 and width 1080 the quarter is 270, so 135 px takes 125 ms and 1000
        // px is capped at 250 ms. Frames go to TabHVScrollCallback and the end to
        // TabHVAnimListener with the callback.
        final int from = horizontal ? getScrollX() : getScrollY();

        ValueAnimator animator = ValueAnimator.ofInt(new int[]{from, to});
        int deltaSize = horizontal ? getMeasuredWidth() / 4 : getMeasuredHeight() / 4;
        animator.setDuration(Math.min(time, time * Math.abs(from - to) / deltaSize));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new TabHVScrollCallback(this, horizontal, animator));
        animator.addListener(new TabHVAnimListener(this, callback));
        setInteractive(false);
        animator.start();
    }

    private boolean scrollIfNeeded(int x, int y) {
        // Any running fling is aborted first, then the position is clamped; the result is
        // clampScroll's.
        return stopFling() ? clampScroll(x, y) : clampScroll(x, y);
    }

    public static int findChildAt(TabHVListView view, int x, int y) {
        // Touch coordinates are shifted by the scroll offset into content coordinates before the
        // hit test.
        x = x + view.getScrollX();
        y = y + view.getScrollY();

        for (int i = 0; i < view.getChildCount(); i++) {
            View item = view.getChildAt(i);

            // Edges are inclusive and the first match wins; a point in a gap between tabs matches
            // no child and gives -1.
            if (x < item.getLeft() || x > item.getLeft() + item.getMeasuredWidth() ||
                    y < item.getTop() || y > item.getTop() + item.getMeasuredHeight()) {
                continue;
            }

            return i;
        }

        return -1;
    }

    public static TabListAdapter getAdapterOf(TabHVListView listView) {
        return listView.adapter;
    }

    /**
     * 滚动到指定坐标.
     *
     * @param x 坐标
     * @param y 坐标
     */
    private boolean clampScroll(int x, int y) {
        // Only the main axis scrolls; the other coordinate is forced to 0. Returns false when the
        // target was clamped at either end, which also stops the scroller: with maxScroll 460, x =
        // 500 scrolls to 460 and returns false.
        boolean changed = true;

        if (orientation == LinearLayout.HORIZONTAL) {
            if (x > maxScroll) {
                scroller.abortAnimation();
                x = maxScroll;
                changed = false;
            }

            if (x < 0) {
                scroller.abortAnimation();
                x = 0;
                changed = false;
            }

            scrollTo(x, 0);
        } else {
            if (y > maxScroll) {
                scroller.abortAnimation();
                y = maxScroll;
                changed = false;
            }

            if (y < 0) {
                scroller.abortAnimation();
                y = 0;
                changed = false;
            }

            scrollTo(0, y);
        }

        return changed;
    }

    public static boolean setFillViewport(TabHVListView tabHVListView, boolean viewport) {
        tabHVListView.fillViewport = viewport;
        return viewport;
    }

    public static LinearInterpolator getLinearInterpolator() {
        return linearInterpolator;
    }

    public static TabContainer getTabContainerOf(TabHVListView listView) {
        return listView.tabContainer;
    }

    private void measureItem(int count, int index) {
        // Resizes one item to the default tab size, with the main axis replaced by the adapter's
        // getTabSize for count.
        int itemHeight = TabContainer.getTabHeight();
        int itemWidth = TabContainer.getTabWidth();

        if (orientation == LinearLayout.HORIZONTAL) {
            itemWidth = getAdapterSize(count);
        } else {
            itemHeight = getAdapterSize(count);
        }

        adapter.resizeItem(index, itemWidth, itemHeight);
    }

    public static boolean tryScrollTo(TabHVListView view, int x, int y) {
        return view.scrollIfNeeded(x, y);
    }

    public static int getOrientation(TabHVListView listView) {
        return listView.orientation;
    }

    public static AccelerateDecelerateInterpolator getSmoothInterpolator() {
        return smoothInterpolator;
    }

    public static float getScrollFactor(TabHVListView listView) {
        return listView.scrollFactor;
    }

    public static TabDragController getDragHelper(TabHVListView listView) {
        return listView.dragHelper;
    }

    public static TabAutoScroller getClickHelper(TabHVListView listView) {
        return listView.clickHelper;
    }

    public static int getMaxScroll(TabHVListView listView) {
        return listView.maxScroll;
    }

    public static ScrollerHelper getScroller(TabHVListView listView) {
        return listView.scroller;
    }

    public static int getPendingOffset(TabHVListView listView) {
        return listView.pendingOffset;
    }

    /**
     * 更新所有标签.
     */
    public final void updateTabs(List newTabs, boolean update, Tab2 currentTab) {
        // indexOf compares with equals; a currentTab absent from newTabs leaves pendingTabIndex at
        // -1 and inserts nothing.
        pendingTabIndex = newTabs.indexOf(currentTab);

        if (pendingTabIndex >= 0) {
            TabListAdapter adapter = this.adapter;
            int tabIndex = pendingTabIndex;

            if (tabIndex >= 0 && tabIndex <= adapter.getCount()) {
                // A recycled view is reused when one is available. It goes into adapter.views at
                // the tab's index, and layoutItem gets count + 1 because tabs has not been
                // replaced yet.
                View view = adapter.recycledViews.isEmpty()
                        ? adapter.createView()
                        : (View) adapter.recycledViews.remove(0);

                adapter.views.add(tabIndex, view);
                adapter.layoutItem(view, adapter.getCount() + 1);
            }
        }

        TabListAdapter tabListAdapter = this.adapter;
        // The adapter's tab list is replaced in place before notifying, so observers see the new
        // list.
        tabListAdapter.tabs.clear();
        tabListAdapter.tabs.addAll(newTabs);
        adapter.notifyDataSetChanged();
        adapter.setSelectedIndex(tabContainer.getActiveTabIdx());

        // With update, every item is rebound, not only those near the active tab.
        if (update) {
            TabListAdapter adapter = this.adapter;
            for (int i = 0; i < adapter.getCount(); i = i + 1) {
                adapter.bindView(i);
            }

            this.adapter.setSelectedIndex(tabContainer.getActiveTabIdx());
        }
    }

    public final boolean continueScroll() {
        // Advances a running fling by one step. When the scroller's current positions equal its
        // bounds it is aborted; otherwise the view clamp-scrolls there and posts
        // TabHVUpdateRunnable for the next step while the scroller is unfinished. Returns true in
        // every case, including when nothing was running.
        boolean hasMoved = !scroller.scroller.isFinished();
        ScrollerHelper scroller2 = this.scroller;

        if (!hasMoved) {
            return true;
        }

        assert !scroller2.scroller.isFinished();

        scroller2.scroller.computeScrollOffset();

        scroller2.positions[0] = scroller2.getCurrentPosition(true);
        scroller2.positions[1] = scroller2.getCurrentPosition(false);

        if (scroller2.positions[0] != scroller2.bounds[0] || scroller2.positions[1] != scroller2.bounds[1]) {
            hasMoved = true;
        } else {
            scroller2.abortAnimation();
            hasMoved = false;
        }

        if (hasMoved) {
            clampScroll(this.scroller.positions[0], this.scroller.positions[1]);

            if (!this.scroller.scroller.isFinished()) {
                post(new TabHVUpdateRunnable(this));
            }
        }

        return true;
    }

    public final boolean stopFling() {
        scroller.abortAnimation();
        return true;
    }

    @Override // android.widget.AdapterView
    public TabListAdapter getAdapter() {
        return adapter;
    }

    @Override // android.widget.AdapterView
    public View getSelectedView() {
        // No selected child view is exposed; the selection is marked in the adapter through
        // setSelectedIndex.
        return null;
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid end to end with tabGap between them, and maxScroll is content length
        // minus view size, floored at 0. Three 540-wide tabs with a 20 px gap give 1680 - 20 =
        // 1660, so a 1080-wide view gets maxScroll 580. With no children the length is -20, which
        // is treated as 0.
        if (adapter != null) {
            if (orientation == LinearLayout.HORIZONTAL) {
                int left = 0;

                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);

                    int width = child.getMeasuredWidth();
                    child.layout(left, 0, left + width, child.getMeasuredHeight());
                    left += width + tabGap; // 标签间隔
                }

                left -= tabGap; // 最后一个标签后无间隔
                int maxLeft = 0;

                if (left >= 0) {
                    maxLeft = left;
                }

                if (fillViewport) {
                    maxScroll = maxLeft - getWidth();
                }
            } else {
                int top = 0;

                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);

                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    child.layout(0, top, width + 0, top + height);
                    top += height + tabGap; // 标签间隔
                }

                top -= tabGap; // 最后一个标签后无间隔
                int maxTop = 0;

                if (top >= 0) {
                    maxTop = top;
                }

                if (fillViewport) {
                    maxScroll = maxTop - getHeight();
                }
            }

            if (maxScroll < 0) {
                maxScroll = 0;
            }

            if (isShown()) {
                // 将新插入的标签滚动到可见位置
                int tabIndex = pendingTabIndex;
                // The tab is animated over 250 ms with pendingOffset / 2 before it and
                // pendingOffset * 3 / 2 after it, and TabHVRemoveAction receives the index as the
                // completion callback.
                if (tabIndex >= 0 && tabIndex < scrollHelper.listView.getChildCount()) {
                    TabHVListView listView = scrollHelper.listView;
                    if (listView.pendingOffset == 0) {
                        listView.pendingOffset = listView.getAdapterSize(listView.adapter.getCount()) + listView.adapter.getItemSize();
                    }
                    listView.scrollToPosition(tabIndex, listView.pendingOffset / 2, listView.pendingOffset * 3 / 2, 250,
                            new TabHVRemoveAction(scrollHelper, tabIndex));
                }
            }

            // Cleared even when the view is not shown, so a pending scroll runs in at most one
            // layout; the next call re-clamps the current scroll to the new maxScroll.
            pendingTabIndex = -1;
            scrollIfNeeded(getScrollX(), getScrollY());
        }

        super.onLayout(changed, l, t, r, b);

        if (firstLayout) {
            firstLayout = false;
            // First layout only: jumps to the active tab without animation.
            setSelection(tabContainer.getActiveTabIdx());
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to the summed children plus gaps on the main axis and the last child's size on
        // the other, never more than the spec sizes; spec modes are ignored. With no measured
        // content, both dimensions take the full spec sizes.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;

        if (orientation == LinearLayout.HORIZONTAL) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                maxWidth += child.getMeasuredWidth() + tabGap;
                maxHeight = child.getMeasuredHeight();
            }

            maxWidth -= tabGap;
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                maxWidth = child.getMeasuredWidth();
                maxHeight += child.getMeasuredHeight() + tabGap;
            }

            maxHeight -= tabGap;
        }

        if (maxWidth <= 0 || maxHeight <= 0) {
            maxWidth = w;
            maxHeight = h;
        }

        setMeasuredDimension(
                maxWidth > w ? w : maxWidth,  // width
                maxHeight > h ? h : maxHeight // height
        );
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        // animateScroll disables the view, so touches are refused until it is enabled again.
        if (!isEnabled()) {
            return false;
        }

        // On cancel, the drag is snapped back, unhighlighted and reset before the detector sees
        // the event.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            TabDragController dragHelper = this.dragHelper;
            event.getRawX();
            event.getRawY();
            dragHelper.snapBack();
            dragHelper.setHighlighted(false);
            dragHelper.reset();
        }

        boolean handled = gestureDetector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Every release clears the highlight and restores fillViewport.
            dragHelper.setHighlighted(false);
            fillViewport = true;

            // 手势未被处理时结束拖动
            if (!handled) {
                dragHelper.onDragEnd((int) event.getRawX(), (int) event.getRawY(), 0.0f, 0.0f);

                // The auto-scroll animation starts only when the click helper reports a scroll.
                if (clickHelper.isScrolled()) {
                    clickHelper.animateScroll();
                }
            }
        }

        return handled;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Becoming visible posts a TabHVChildrenRelayout instead of relaying out synchronously.
        if (visibility == VISIBLE) {
            post(new TabHVChildrenRelayout(this));
        }
    }

    public void setAdapter(TabListAdapter adapter_) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // notifies this view; the new adapter must be non-null.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }

        adapter = adapter_;
        adapter.registerDataSetObserver(dataObserver);
    }

    @Override // android.widget.AdapterView
    public void setAdapter(Adapter adapter) {
        // An adapter that is not a TabListAdapter fails the cast with ClassCastException.
        setAdapter((TabListAdapter) adapter);
    }

    /**
     * 设置方向.
     *
     * @param orientation HORIZONTAL|VERTICAL
     */
    public void setOrientation(int orientation) {
        // Needs an adapter, so setTabContainer must have run. The drag helper is reset and its
        // vertical flag set to whether orientation is HORIZONTAL. Every adapter view is laid out
        // again with the current count before a new layout is requested.
        this.orientation = orientation;

        TabDragController dragHelper = this.dragHelper;
        boolean vertical = this.orientation == LinearLayout.HORIZONTAL;
        dragHelper.reset();
        dragHelper.vertical = vertical;

        TabListAdapter adapter = this.adapter;
        adapter.orientation = this.orientation;

        for (Object view : adapter.views) {
            adapter.layoutItem((View) view, adapter.getCount());
        }

        requestLayout();
    }

    /**
     * The pressed state is never applied to this view.
     */
    @Override // android.view.View
    public void setPressed(boolean pressed) {
    }

    @Override // android.widget.AdapterView
    public void setSelection(int selection) {
        // Jumps with no margins, animation or callback.
        scrollToPosition(selection, 0, 0, 0, null);
    }

    /**
     * 完成初始化工作.
     */
    public void setTabContainer(TabContainer containerView) {
        // The adapter is created only on the first call, with items sized to TabContainer's
        // default tab size, so TabContainer's constructor must already have set the static width.
        // Each call empties the adapter's tabs and resets the click helper's maxScroll.
        tabContainer = containerView;

        if (adapter == null) {
            setAdapter(new TabListAdapter(getContext(), tabContainer));
            TabListAdapter adapter = this.adapter;

            int w = TabContainer.getTabWidth();
            int h = TabContainer.getTabHeight();
            adapter.itemWidth = w;
            adapter.itemHeight = h;
        }

        adapter.tabs.clear();
        clickHelper.maxScroll = 0;
    }
}
