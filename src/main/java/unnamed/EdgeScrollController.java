/*
 * Coordinates dragging a cell of the favorite grid inside a scroll view. The call order is
 * startDrag, then updateDrag and dragTo repeatedly, then endDrag. When the touch comes within
 * edgeThreshold of the top or bottom of the visible area, updateDrag starts the AutoScroller in
 * that direction. Otherwise it stops the auto-scroll, records touch samples, and posts the
 * TouchEventBatcher, which was built with this object as its listener, to run later. Scroll events
 * from the scroll view are forwarded to the grid as its scroll offset.
 */
package unnamed;

import android.os.SystemClock;

import com.opera.android.custom_views.ObservableScrollView;

import java.util.ListIterator;

public class EdgeScrollController implements ObservableScrollCallback, ScrollTarget, DragSampleListener {
    private final FavoriteGridView    view;
    final ObservableScrollView        scrollView;
    final AutoScroller                autoScroller;

    private final TouchEventBatcher   sampler;
    private final float               edgeThreshold;
    private final int                 delayMs;
    /**
     * The first y of the current drag. startDrag resets it, and 0 also means not yet set.
     */
    private float                     startY       = 0;

    private final int                 pointerCount = 1;

    public EdgeScrollController(final FavoriteGridView view, final ObservableScrollView scrollView) {
        this.view = view;
        this.scrollView = scrollView;
        sampler = new TouchEventBatcher(this);
        edgeThreshold = this.view.getResources().getDimension(2131689479);
        delayMs = this.view.getResources()
                .getInteger(2131492872);
        autoScroller = new AutoScroller(this);
        this.scrollView.addScrollListener(this);
    }

    public static void noOp() {
    }

    @Override
    public final void onSampleSettled(final float scrollX, final float scrollY) {
        // The drag indicator is looked up from the root view on each call rather than cached.
        final ThumbnailDragView dragIndicator = (ThumbnailDragView) view.getRootView()
                .findViewById(R.id.bookmark_drag_indicator);
        assert dragIndicator != null;
        // With assertions off, a missing indicator just skips onCellDragOver.
        if (dragIndicator != null) {
            view.onCellDragOver(scrollX, scrollY, dragIndicator
                    .getDragObject());
        }
    }

    @Override
    public final void onScrollStateChanged(final int scrollOffset) {
        view.setScrollOffset(scrollOffset);
    }

    @Override
    public final void onScrolled(final ObservableScrollView scrollView, final int offsetX,
            final int offsetY) {
        view.setScrollOffset(offsetX);
    }

    /**
     * Clears startY so the next updateDrag records the new drag's first y.
     */
    public final void startDrag(final Object object) {
        startY = 0;
        view.onCellDragStart(object);
    }

    public final void dragTo(final Object object, final float scrollX, final float scrollY) {
        view.onCellDragMove(object, scrollX, scrollY);
    }

    /**
     * Drops the stored samples and cancels any pending run of the sampler. This is used whenever
     * auto-scroll takes over and before a drop.
     */
    final void stopSampling() {
        sampler.clearPoints();
        view.removeCallbacks(sampler);
    }

    public final void updateDrag(final float x, final float y) {
        view.onDragExit(x, y);
        if (startY == 0) {
            startY = y;
        }
        // The grid's y in the scroll view plus the touch y, minus scrollY, gives the touch
        // position in the visible area. Near the top, it scrolls up only while the view has
        // scrolled past the grid's top edge.
        if (ViewUtils.getLocationIn(view, scrollView).y + y - scrollView.getScrollY() < edgeThreshold
                && scrollView.canScroll()
                && scrollView.getScrollY() > 0
                && scrollView.getScrollY() > ViewUtils.getLocationIn(view, scrollView).y) {
            autoScroller.setReverse(true);
            stopSampling();
        } else if (ViewUtils.getLocationIn(view, scrollView).y + y - scrollView.getScrollY() > scrollView
                .getHeight() - edgeThreshold
                && scrollView.canScroll()
                && scrollView.getScrollY() < scrollView.getChildAt(0).getHeight()
                        - scrollView.getHeight()) {
            autoScroller.setReverse(false);
            stopSampling();
        } else {
            // Away from both edges, any auto-scroll stops and the move is stored as a sample.
            autoScroller.restart();
            sampler.points.add(new TouchSample(sampler, x, y, SystemClock.elapsedRealtime()));
            // size is taken after adding, so the code below can tell whether the loop dropped any
            // samples.
            final int size = sampler.points.size();
            // drop the oldest samples while the rest spread over more than 20px
            while (true) {
                final ListIterator iterator = sampler.points.listIterator();
                float maxY = -Float.MAX_VALUE;
                float maxX = -Float.MAX_VALUE;
                float minY = Float.MAX_VALUE;
                float minX = Float.MAX_VALUE;
                while (iterator.hasNext()) {
                    final TouchSample sample = (TouchSample) iterator.next();
                    minX = Math.min(minX, sample.posX);
                    minY = Math.min(minY, sample.posY);
                    maxX = Math.max(maxX, sample.posX);
                    maxY = Math.max(maxY, sample.posY);
                }
                // 400 is 20 squared, compared with the squared diagonal of the samples' bounding
                // box. For example, a spread of 15 px in x and 15 px in y gives 450, so the oldest
                // sample is dropped.
                if (!((maxX - minX) * (maxX - minX) + (maxY - minY) * (maxY - minY) > 400f)) {
                    break;
                }
                sampler.points.remove(0);
            }
            // If no sample was dropped, delta is -1 and nothing is posted. Otherwise delta is the
            // time span of the remaining samples; a span of 120 ms makes the sampler run 120 ms
            // sooner than delayMs.
            final int delta = size == sampler.points.size() ? -1 : (int) (((TouchSample) sampler.points
                    .get(sampler.points.size() - 1)).timestamp
                    - ((TouchSample) sampler.points.get(0)).timestamp);
            if (delta >= 0) {
                // Removing first leaves at most one pending run of the sampler.
                view.removeCallbacks(sampler);
                view.postDelayed(sampler, delayMs - delta);
            }
        }
    }

    @Override
    public final void scrollBy(final int delta) {
        // Upward scrolls are clamped so the view never scrolls above the grid's top. For example,
        // with scrollY 500, the grid at 300 and a delta of -300, it scrolls by -200. Downward
        // deltas pass through unchanged.
        scrollView.smoothScrollBy(0, delta < 0 ? Math.max(
                scrollView.getScrollY() + delta,
                ViewUtils.getLocationIn(view, scrollView).y)
                - scrollView.getScrollY() : delta);
    }

    /**
     * Stops auto-scroll and any pending settle callback before the drop, so no late onCellDragOver runs
     * after it. The drop then shows the dragged cell again and clears the highlight of the cell it
     * was over, which a relayout would otherwise show again and lift.
     */
    public final void endDrag(final Object object) {
        autoScroller.restart();
        stopSampling();
        view.onCellDrop(object);
    }
}
