/*
 * ViewPager for the function menu whose height wraps its tallest page. It adds a night-mode
 * drawable state kept in step with the night_mode setting, and it holds the hint animator that
 * OperaFunctionMenu starts, cancelling it on the first touch.
 */
package com.opera.android;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.settings.SettingsManager;

import unnamed.NightModeAware;
import unnamed.StateConstants;
import android.support.v4.view.PagerAdapter;
import unnamed.ReflectionUtils;

public class OperaMenuViewPager extends CustomViewPager implements NightModeAware {

    protected boolean nightMode;
    /**
     * Hint animator set by OperaFunctionMenu.showMenuHint; onTouchEvent cancels it and drops the
     * reference.
     */
    Animator touchDismissCallback;

    public OperaMenuViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setPageMargin(this.getResources().getDimensionPixelSize(2131689703));
        this.setPageMarginDrawable(2130837825);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Drawable state is synced with the night_mode setting each time the pager is attached.
        this.setNightMode(SettingsManager.getInstance().isSettingOn("night_mode"));
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (this.nightMode) {
            // Extra slots are reserved so the night-mode states fit into the array super returns
            // when they are merged in.
            extraSpace += StateConstants.NIGHT_MODE_STATE_SET.length;
        } else {
            extraSpace += 0;
        }

        int[] drawableState = super.onCreateDrawableState(extraSpace);
        if (this.nightMode) {
            CustomViewPager.mergeDrawableStates(drawableState, StateConstants.NIGHT_MODE_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(0, widthMeasureSpec);
        // Width is exact once padding is removed; height is UNSPECIFIED so each page reports its
        // natural height.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - this.getPaddingLeft() -
                this.getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getDefaultSize(0, heightMeasureSpec) -
                this.getPaddingTop() - this.getPaddingBottom(), MeasureSpec.UNSPECIFIED);
        // measure pages through the pager's private state so the pager wraps its tallest page
        ReflectionUtils.setField(this, "mChildWidthMeasureSpec", childWidthSpec);
        ReflectionUtils.setField(this, "mChildHeightMeasureSpec", childHeightSpec);
        // mInLayout is raised only around the populate call, so pages exist before they are
        // measured below.
        ReflectionUtils.setField(this, "mInLayout", true);
        ReflectionUtils.invokeMethod(this, "populate", null, new Object[0]);
        ReflectionUtils.setField(this, "mInLayout", false);

        // The pager's height is the tallest child's measured height, e.g. pages of 300 and 420 px
        // give 420; the width stays the default size from the parent's spec.
        int count = this.getChildCount();
        int childHeight = 0;

        for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
        }

        this.setMeasuredDimension(width, childHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first touch of any kind stops the hint.
        if(this.touchDismissCallback != null) {
            this.touchDismissCallback.cancel();
            this.touchDismissCallback = null;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Pages are created as soon as the adapter is set, so the first onMeasure already has
        // children to measure.
        ReflectionUtils.invokeMethod(this, "populate", null, new Object[0]);
    }

    @Override
    public void setNightMode(boolean enabled) {
        // Drawable state is refreshed only on a real change.
        if (enabled != this.nightMode) {
            this.nightMode = enabled;
            this.refreshDrawableState();
        }

    }
}
