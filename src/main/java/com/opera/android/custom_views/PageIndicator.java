/*
 * Draws a row of page dots for a CustomViewPager. One indicator drawable is reused for every page:
 * the current page gets the selected state, the others the normal state, and a night-mode state is
 * added while night mode is on. setViewPager registers this view as the pager's page-change
 * listener, so page selections move the highlight; scroll callbacks are ignored. Size comes from
 * the page count, the drawable's intrinsic size and the spacing. Measuring falls back to the
 * superclass, and drawing does nothing, until both a drawable and a pager are set.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opera.android.nightmode.NightModeView;

import unnamed.PageChangeListener;
import unnamed.StateConstants;
import unnamed.AttributeIds;

public class PageIndicator extends NightModeView implements PageChangeListener {
    private Drawable indicatorDrawable;
    private int indicatorSpacing;
    private int selectedPage;
    public CustomViewPager viewPager;
    /**
     * Shared state arrays reused on every draw; night-mode variants are built fresh on each draw.
     */
    private final int[] selectedStateSet = new int[]{android.R.attr.state_selected};
    private final int[] normalStateSet = new int[0];

    public PageIndicator(Context context) {
        super(context);
        this.initAttributes(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        this.initAttributes(context, attrs);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.PageIndicator);
        int attrCount = array.getIndexCount();

        for(int attrIndex = 0; attrIndex < attrCount; ++attrIndex) {
            int attrResId = array.getIndex(attrIndex);
            switch(attrResId) {
                case 0:
                    this.indicatorDrawable = this.getResources().getDrawable(array.getResourceId(attrResId, 0));
                    break;
                case 1:
                    // Gap in pixels between neighbouring dots.
                    this.indicatorSpacing = array.getDimensionPixelSize(attrResId, 0);
                default:
                    break;
            }
        }

        array.recycle();
    }

    @Override
    public final void onPageScrolled(int integerPart, float fractionalPart, int secondaryOffsetPx) {
    }

    @Override
    public final void onPageScrollStateChanged(int pageScrollState) {
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        this.setSelectedPage(pageIndex);
    }

    public int getSelectedPage() {
        return this.selectedPage;
    }

    protected void onDraw(Canvas canvas) {
        if(this.indicatorDrawable != null && this.viewPager != null) {
            int intrinsicWidth = this.indicatorDrawable.getIntrinsicWidth();
            int intrinsicHeight = this.indicatorDrawable.getIntrinsicHeight();
            int paddingLeft = this.getPaddingLeft();
            int top = this.getPaddingTop();
            int pages = this.viewPager.getAdapter().getCount();

            for(int i = 0; i < pages; ++i) {
                Drawable d = this.indicatorDrawable;
                int[] stateSet = this.normalStateSet;
                if(i == this.selectedPage) {
                    stateSet = this.selectedStateSet;
                }

                if(this.nightMode) {
                    // A new array with room for the night entries is needed because
                    // mergeDrawableStates appends after the last non-zero entry.
                    int[] tmp = new int[stateSet.length + StateConstants.NIGHT_MODE_STATE_SET.length];
                    System.arraycopy(stateSet, 0, tmp, 0, stateSet.length);
                    mergeDrawableStates(tmp, StateConstants.NIGHT_MODE_STATE_SET);
                    stateSet = tmp;
                }

                d.setState(stateSet);
                // E.g. 10 px dots, 6 px spacing and left padding 4: page 2 starts at 2*16+4 = 36.
                int left = i * (intrinsicWidth + this.indicatorSpacing) + paddingLeft;
                this.indicatorDrawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight);
                this.indicatorDrawable.draw(canvas);
            }
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.indicatorDrawable != null && this.viewPager != null) {
            int pages = this.viewPager.getAdapter().getCount();
            int spacing = this.indicatorSpacing * (pages - 1);
            // E.g. 4 pages of 10 px dots with 6 px spacing give 4*10 + 3*6 = 58 wide, with no
            // padding added; with 0 pages the width is one dot minus one spacing.
            this.setMeasuredDimension(Math.max(pages, 1) * this.indicatorDrawable.getIntrinsicWidth() + spacing, this.indicatorDrawable.getIntrinsicHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
    
    public void setNightMode(boolean nightMode) {
        super.setNightMode(nightMode);
        // A redraw is needed because onDraw reads nightMode each time to build the dot states.
        invalidate();
    }

    public void setSelectedPage(int selectedPage) {
        // Unchanged pages skip the redraw.
        if(this.selectedPage != selectedPage) {
            this.selectedPage = selectedPage;
            this.invalidate();
        }

    }

    public void setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
        if(this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(this);
            this.setSelectedPage(this.viewPager.getCurrentItem());
            // Relayout is needed because the measured width depends on the new pager's page count.
            this.requestLayout();
        }

    }
}
