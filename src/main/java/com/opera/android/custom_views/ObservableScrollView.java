/*
 * ScrollView that passes scroll changes to a list of callbacks and runs a settle runnable once
 * scrolling has stayed unchanged for 100 ms. Flings run through a FlingHelper: while it is
 * unfinished, computeScroll advances its x and y scrollers and moves the view with overScrollBy,
 * clamped to the child's excess height. Otherwise the platform scroller runs the fling, and its
 * instance is read by reflection to answer velocity queries. Static accessors expose the settle
 * listener, runnable and enable flag to helper classes. Saved state stores the raw scroll offsets
 * next to the superclass state.
 */
package com.opera.android.custom_views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.FlingHelper;
import unnamed.ScrollNotifyTask;
import unnamed.ScrollTouchListener;
import unnamed.ObservableScrollCallback;
import unnamed.ScrollSettledListener;
import unnamed.ReflectionUtils;

public class ObservableScrollView extends ScrollView {
    /**
     * Notification follows registration order; addScrollListener skips duplicates.
     */
    public final List scrollListeners;
    private ScrollSettledListener scrollStopListener;
    private final Runnable scrollStopRunnable;
    /**
     * When false, onScrollChanged still cancels a pending settle runnable but does not repost it.
     */
    public boolean scrollStopEnabled;
    /**
     * Platform scroller read by reflection; it stays null below API 9.
     */
    public Object scroller;
    public final FlingHelper flingHelper;
    /** No finger is on the view (the last touch ended). */
    public boolean touchReleased = true;

    public ObservableScrollView(Context context) {
        super(context);
        this.scrollStopRunnable = new ScrollNotifyTask(this);
        this.scrollListeners = new ArrayList();
        this.scrollStopEnabled = true;
        this.getContext();
        this.flingHelper = new FlingHelper();
        this.initScrolling();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollStopRunnable = new ScrollNotifyTask(this);
        this.scrollListeners = new ArrayList();
        this.scrollStopEnabled = true;
        this.getContext();
        this.flingHelper = new FlingHelper();
        this.initScrolling();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scrollStopRunnable = new ScrollNotifyTask(this);
        this.scrollListeners = new ArrayList();
        this.scrollStopEnabled = true;
        this.getContext();
        this.flingHelper = new FlingHelper();
        this.initScrolling();
    }

    public static ScrollSettledListener getScrollStopListener(ObservableScrollView view) {
        return view.scrollStopListener;
    }

    public static boolean setScrollStopEnabled(ObservableScrollView view, boolean enabled) {
        view.scrollStopEnabled = enabled;
        return enabled;
    }

    public static Runnable getScrollStopRunnable(ObservableScrollView view) {
        return view.scrollStopRunnable;
    }

    private void initScrolling() {
        // Touches reach ScrollTouchListener before onTouchEvent runs.
        this.setOnTouchListener(new ScrollTouchListener(this));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.scroller = ReflectionUtils.getFieldValue(this, "mScroller");
        }

    }

    private int getScrollRange() {
        int scrollRange = 0;
        if(this.getChildCount() > 0) {
            // Scrollable distance is the child height minus the padded inner height, floored at 0;
            // e.g. child 1500, height 1000, padding 20+30 gives 1500-950 = 550.
            scrollRange = Math.max(0, getChildAt(0).getHeight() - (this.getHeight() - this.getPaddingBottom() - this.getPaddingTop()));
        }

        return scrollRange;
    }

    public final void notifyScrollChanged(int scrollX, int scrollY) {
        Iterator iterator = this.scrollListeners.iterator();

        while(iterator.hasNext()) {
            ObservableScrollCallback listener = (ObservableScrollCallback)iterator.next();
            listener.onScrolled(this, scrollX, scrollY);
        }
    }

    public final void addScrollListener(ObservableScrollCallback listener) {
        if(!this.scrollListeners.contains(listener)) {
            this.scrollListeners.add(listener);
        }
    }

    public final boolean canScroll() {
        boolean scroll = false;
        // Unlike getScrollRange, this compares against the full height and ignores padding.
        if(this.getChildCount() > 0 && getChildAt(0).getHeight() > this.getHeight()) {
            scroll = true;
        }

        return scroll;
    }

    public final void abortFling() {
        if(!this.flingHelper.isFinished()) {
            this.flingHelper.forceFinished();
        }
    }


    public void computeScroll() {
        FlingHelper helper = this.flingHelper;
        boolean isFlingActive = true;
        if(helper.isFinished()) {
            isFlingActive = false;
        } else {
            // The fling ends once the y scroller's duration has passed since its start, and the x
            // scroller stops with it.
            if(AnimationUtils.currentAnimationTimeMillis() - helper.yScroller.startTime < helper.yScroller.duration) {
                helper.xScroller.update();
                helper.yScroller.update();
            } else {
                helper.forceFinished();
            }

            isFlingActive = true;
        }

        if(isFlingActive) {
            int oldX = this.getScrollX();
            int oldY = this.getScrollY();
            int newX = this.flingHelper.xScroller.position;
            int newY = this.flingHelper.yScroller.position;
            if(oldX != newX || oldY != newY) {
                int range = this.getScrollRange();
                // Range 0 and no overscroll clamp x to 0 and y to 0..range. Listeners are then
                // told the clamped position.
                overScrollBy(newX - oldX, newY - oldY, oldX, oldY, 0, range, 0, 0, false);
                onScrollChanged(this.getScrollX(), this.getScrollY(), oldX, oldY);
            }

            // awakenScrollBars invalidates when it shows the bars. On API 16+ a frame is requested
            // only when it did not, so computeScroll keeps running for the fling.
            boolean en = awakenScrollBars();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if(!en) {
                    this.postInvalidateOnAnimation();
                }
            } else {
                postInvalidate();
            }
        } else {
            super.computeScroll();
        }

    }

    @TargetApi(9)
    public float getCurrVelocity() {
        float velocity = 0.0F;
        if(!this.flingHelper.isFinished()) {
            FlingHelper helper = this.flingHelper;
            // Speed is the length of the two-axis velocity vector; e.g. 300 and 400 give 500.
            float x = helper.xScroller.velocity * helper.xScroller.velocity;
            float y = helper.yScroller.velocity * helper.yScroller.velocity;
            velocity = FloatMath.sqrt(x + y);
        } else if(this.scroller != null) {
            // Falls back to the platform scroller's velocity, and any result that isn't a Float
            // leaves 0.
            Object vel = ReflectionUtils.invokeMethod(this.scroller, "getCurrVelocity", null, new Object[0]);
            if(vel instanceof Float) {
                velocity = ((Float)vel).floatValue();
            }
        }

        return velocity;
    }

    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            float x = bundle.getFloat("scrollX_percent", 0.0F);
            // Y is truncated to an int, and every callback's onScrollStateChanged gets that value
            // after the scroll.
            int y = (int)bundle.getFloat("scrollY_percent", 0.0F);
            this.scrollTo((int)x, y);
            Iterator iterator = this.scrollListeners.iterator();

            while(iterator.hasNext()) {
                ((ObservableScrollCallback)iterator.next()).onScrollStateChanged(y);
            }

            // The superclass gets back only the state it saved, unwrapped from the bundle.
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putFloat("scrollX_percent", (float)this.getScrollX());
        bundle.putFloat("scrollY_percent", (float)this.getScrollY());
        return bundle;
    }

    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Callbacks get the new and old vertical offsets as their two arguments; horizontal values
        // are not passed on.
        this.notifyScrollChanged(scrollY, oldScrollY);
        // Each change restarts the 100 ms timer, so the settle runnable runs only after 100 ms
        // without a change.
        this.removeCallbacks(this.scrollStopRunnable);
        if(this.scrollStopEnabled) {
            this.postDelayed(this.scrollStopRunnable, 100L);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // True after an up or cancel event; any other action, including a move, sets it false.
        touchReleased = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        return super.onTouchEvent(event);
    }

    public void setScrollStopListener(ScrollSettledListener listener) {
        this.scrollStopListener = listener;
    }
}
