/*
 * Tab strip for the start page pager that draws a badge TextView at the right of tab labels and
 * refreshes the current web page when its selected tab is tapped. Children map to page positions
 * as currentPosition + childIndex - 1, so child 1 is the current page. selectPage and scrollPage
 * move currentPosition and reserve right padding for visible badges, and onDraw paints the badges
 * into that space. onAttachedToWindow must run first to fetch the adapter from the parent
 * CustomViewPager; badge padding, drawing and tap refresh all skip their work while the adapter is
 * null.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.nightmode.NightModeTextView;

public final class NotifierTabStrip extends OffsetTabLayout {
    private StartPagePagerAdapter adapter;
    /**
     * Badge TextViews keyed by page position; a missing entry means that page has no badge.
     */
    private SparseArray badgeViews = new SparseArray();
    private int currentPosition;
    /**
     * Global switch: while false, no badge is padded for or drawn.
     */
    private boolean notifierVisible;
    /**
     * Label of the current page, recorded during the last onDraw; the tap-to-refresh check
     * compares touch x against its bounds.
     */
    private TextView selectedView;
    /**
     * Extra horizontal margin around selectedView that still counts as a tap on it.
     */
    private int touchSlop;

    public NotifierTabStrip(Context context) {
        super(context);
    }

    public NotifierTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A badge shows only when notifiers are on and its text is neither empty nor "0", so a zero
     * count hides it.
     */
    private boolean shouldShowBadge(TextView textView) {
        return this.notifierVisible && textView != null && !TextUtils.isEmpty(textView.getText()) && !"0".equals(textView.getText());
    }

    private void updateBadgePadding(int i) {
        for (int child = 0; child < getChildCount(); child++) {
            View childAt = getChildAt(child);
            // Child 0 stands for the page before i and child 1 for page i; e.g. i = 2 maps
            // children 0, 1, 2 to positions 1, 2, 3.
            int position = (i + child) - 1;
            // Skips non-label children and positions outside the adapter, such as child 0 when i
            // is 0 (position -1).
            if (!(!(childAt instanceof TextView) || this.adapter == null || position < 0 || position >= this.adapter.getCount())) {
                // Right padding equal to the badge width reserves the space that onDraw paints the
                // badge into.
                TextView textView = (TextView) this.badgeViews.get(position);
                ((TextView) childAt).setPadding(0, 0, shouldShowBadge(textView) ? textView.getWidth() : 0, 0);
            }
        }
    }

    /**
     * Repeats of the current page are ignored, so padding is recomputed only on a change; padding
     * is computed from the new index before currentPosition is updated.
     */
    public final void selectPage(int i) {
        if (this.currentPosition != i) {
            updateBadgePadding(i);
            this.currentPosition = i;
        }
    }

    public final void scrollPage(int i, float f) {
        // Past halfway through a drag the next page counts as current, e.g. position 2 at offset
        // 0.7 becomes 3, so badge padding switches at the midpoint.
        if (f > 0.5f) {
            i++;
        }
        if (this.currentPosition != i) {
            updateBadgePadding(i);
            this.currentPosition = i;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Assumes the parent is a CustomViewPager whose adapter is a StartPagePagerAdapter; the
        // casts throw otherwise.
        this.adapter = (StartPagePagerAdapter) ((CustomViewPager) getParent()).getAdapter();
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Uses the same child-to-position mapping as updateBadgePadding.
            int position = (this.currentPosition + i) - 1;
            if ((childAt instanceof TextView) && this.adapter != null && position >= 0 && position < this.adapter.getCount()) {
                // Remembers the current page's label for the tap check in onTouchEvent.
                if (position == this.currentPosition) {
                    this.selectedView = (TextView) childAt;
                }
                TextView textView = (TextView) this.badgeViews.get(position);
                if (shouldShowBadge(textView)) {
                    // Centres the badge vertically on the label and starts it at the label's right
                    // edge minus its padding, which is the space updateBadgePadding reserved.
                    int top = childAt.getTop() + ((childAt.getHeight() - textView.getHeight()) / 2);
                    int paddingRight = childAt.getRight() - childAt.getPaddingRight();
                    // Save and restore keep this translation from shifting the badges drawn for
                    // later children.
                    canvas.save();
                    canvas.translate((float) paddingRight, (float) top);
                    textView.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The refresh check runs only when the base class consumed the event.
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        if (onTouchEvent) {
            switch (motionEvent.getAction()) {
                case 1:
                    float x = motionEvent.getX();
                    // Action 1 is ACTION_UP. A release within touchSlop of the selected label
                    // refreshes the pager's current item, but only if that item is a WebPage.
                    if (this.adapter != null && this.selectedView != null && x >= ((float) (this.selectedView.getLeft() - this.touchSlop)) && x <= ((float) (this.selectedView.getRight() + this.touchSlop))) {
                        StartPagePagerAdapter startPagePagerAdapter = this.adapter;
                        int currentItem = ((CustomViewPager) getParent()).getCurrentItem();
                        StartPageItem startPageItem = (StartPageItem) startPagePagerAdapter.items.get(currentItem);
                        if (startPageItem instanceof WebPage) {
                            ((WebPage) startPageItem).refresh();
                            break;
                        }
                    }
                default:
                    break;
            }
        }
        return onTouchEvent;
    }

    @Override
    public final void setNightMode(boolean enabled) {
        // The change is measured before super updates nightMode, so badges are restyled and the
        // strip redrawn only on an actual switch.
        boolean changed = enabled != this.nightMode;
        super.setNightMode(enabled);
        if (changed) {
            for (int i = 0; i < this.badgeViews.size(); i++) {
                ((NightModeTextView) this.badgeViews.get(i)).setNightMode(enabled);
            }
            invalidate();
        }
    }

    /**
     * Only stores the flag; padding and drawing pick it up on the next page change or redraw.
     */
    public final void setNotifierVisible(boolean visible) {
        this.notifierVisible = visible;
    }
}
