/*
 * Draws one bar, a page wide, that slides across as a CustomViewPager scrolls. Each page gets an
 * equal share of the padded width, and the bar's left edge follows the position plus the
 * fractional scroll offset. The bar is the theme tint while selected and theme colours are in use;
 * otherwise its colour comes from a colour state list that follows the view's drawable state.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opera.android.nightmode.NightModeView;

import unnamed.Selectable;
import unnamed.PageChangeListener;
import unnamed.ThemeManager;
import unnamed.ViewUtils;
import unnamed.AttributeIds;

public class SlidelinePageIndicator extends NightModeView implements Selectable, PageChangeListener {
    private final Paint paint;
    private ColorStateList colorStates;
    private boolean selected;
    private int position;
    private float positionOffset;
    /**
     * Last pager scroll state. Page selections move the bar only while it is 0; during scrolling,
     * onPageScrolled drives the position.
     */
    public int scrollState;
    private CustomViewPager viewPager;

    public SlidelinePageIndicator(Context context) {
        this(context, null);
    }

    public SlidelinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 2130772037);
    }

    public SlidelinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint(1);
        Resources res = this.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.SlidelinePageIndicator, defStyle, 0);
        this.colorStates = a.getColorStateList(1);
        // Falls back to a fixed resource list when the style gives no colours.
        if(this.colorStates == null) {
            this.colorStates = res.getColorStateList(2131558744);
        }

        Drawable bg = a.getDrawable(0);
        if(bg != null) {
            ViewUtils.setBackgroundCompat(this, bg);
        }

        a.recycle();
    }

    @Override
    public final void onPageScrolled(int integerPart, float fractionalPart, int secondaryOffsetPx) {
        this.position = integerPart;
        this.positionOffset = fractionalPart;
        this.invalidate();
    }

    @Override
    public final void setSelectedState(boolean selectedState) {
        this.selected = selectedState;
        boolean isSelected = this.selected && ThemeManager.usesThemeColors();
        // Without the tint, the list's default colour is used here; the next drawable-state change
        // picks the state-specific colour.
        this.paint.setColor(isSelected?ThemeManager.getTintColor():this.colorStates.getDefaultColor());
    }

    @Override
    public final void onPageScrollStateChanged(int pageScrollState) {
        this.scrollState = pageScrollState;
    }

    @Override
    public final void onPageSelected(int pageIndex) {
        if(this.scrollState == 0) {
            this.position = pageIndex;
            this.positionOffset = 0.0F;
            this.invalidate();
        }

    }

    protected void drawableStateChanged() {
        boolean isSelected = this.selected && ThemeManager.usesThemeColors();
        // Skipped while tinted so the tint colour is kept.
        if(!isSelected) {
            this.paint.setColor(this.colorStates.getColorForState(this.getDrawableState(), this.colorStates.getDefaultColor()));
        }

        super.drawableStateChanged();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach starts selected, so the tint applies whenever theme colours are in use.
        this.setSelectedState(true);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.viewPager != null && this.viewPager.getAdapter() != null) {
            int pages = this.viewPager.getAdapter().getCount();
            // Nothing is drawn with no pages or a position past the last page.
            if(pages != 0 && this.position < pages) {
                int paddingLeft = this.getPaddingLeft();
                // E.g. width 300, padding 10 on each side and 4 pages give a page width of 70; at
                // position 1 with offset 0.5 the bar starts at 10 + 1.5*70 = 115.
                float pageWidth = (float)(this.getWidth() - paddingLeft - this.getPaddingRight()) / pages;
                float left = paddingLeft + (this.position + this.positionOffset) * pageWidth;
                canvas.drawRect(left, (float)this.getPaddingTop(), left + pageWidth, (float)(this.getHeight() - this.getPaddingBottom()), this.paint);
            }
        }

    }

    /**
     * Unlike PageIndicator, this only stores the pager and does not register itself for page
     * callbacks.
     */
    public void setViewPager(CustomViewPager viewPager) {
        if(this.viewPager != viewPager) {
            this.viewPager = viewPager;
            this.invalidate();
        }

    }
}
