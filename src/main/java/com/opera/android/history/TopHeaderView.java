/*
 * Scroll view that keeps three header views, found at inflate, pinned to the visible top of their
 * parent sections. On every scroll and size change it recomputes each header's Y from the scroll
 * offset relative to its parent, clamped so the header stays inside that parent.
 */
package com.opera.android.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.ObservableScrollView;

import unnamed.IoUtils;

public class TopHeaderView extends ObservableScrollView {
    private View firstHeader;
    private View secondHeader;
    private View thirdHeader;

    public TopHeaderView(Context context) {
        super(context);
    }

    public TopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Keeps the header pinned to the top of its section while the section is scrolled through.
    private void updateHeaderPosition(View headerView) {
        View parent = (View)headerView.getParent();
        float parentY = IoUtils.getY(parent);
        // Worked example: with scrollY 500, parent Y 300, parent height 400 and header height 50,
        // offset is 200, which lies in 0..350, so the header sits at Y 200. With scrollY 800 the
        // offset is 500, which is clamped to 350.
        float offset = (float)this.getScrollY() - parentY;
        if (offset < 0.0F) {
            IoUtils.setY(headerView, 0.0F);
        } else if (offset >= (float)(parent.getHeight() - headerView.getHeight())) {
            int maxOffset = parent.getHeight() - headerView.getHeight();
            // Skips setting Y again when the header is already at the bottom limit.
            if (maxOffset != IoUtils.getY(headerView)) {
                IoUtils.setY(headerView, (float)maxOffset);
            }
        } else {
            IoUtils.setY(headerView, offset);
        }

    }

    private void initScrolling() {
        this.updateHeaderPosition(this.firstHeader);
        this.updateHeaderPosition(this.secondHeader);
        this.updateHeaderPosition(this.thirdHeader);
    }

    @Override
    protected void onFinishInflate() {
        this.firstHeader = this.findViewById(2131362431);
        this.secondHeader = this.findViewById(2131362433);
        this.thirdHeader = this.findViewById(2131362435);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Header positions are recomputed on every scroll step, before the superclass handles the
        // change.
        this.initScrolling();
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // A size change moves the clamp limits, so the headers are placed again.
        this.initScrolling();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
