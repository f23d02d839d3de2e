package com.opera.android.custom_views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's pagers (start page, menus, guide, browser tabs): the support ViewPager, which
 * also hands its page events to the listeners in pageListeners (added and removed at any time).
 */
public class CustomViewPager extends ViewPager {
    public final List pageListeners = new ArrayList();
    private boolean pagingEnabled = true;
    private long lastScrollDuration;

    public CustomViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new PageListenerForwarder());
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageListenerForwarder());
    }

    /** While false, the user cannot swipe between pages (pages still change from code). */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    /**
     * Moves to the page; an animated move takes as long as the support pager's settle from rest:
     * 100 ms per page crossed plus 100 ms, at most 600 ms.
     */
    public void scrollToPage(int index, boolean animate) {
        int pages = Math.abs(index - getCurrentItem());
        lastScrollDuration = animate && pages > 0 ? Math.min((pages + 1) * 100, 600) : 0;
        setCurrentItem(index, animate);
    }

    /** How long the page move started by the last scrollToPage takes, in milliseconds. */
    public long getLastScrollDuration() {
        return lastScrollDuration;
    }

    public void addPageListener(OnPageChangeListener listener) {
        if (!pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    /** Passes each page event on to the current page listeners. */
    private final class PageListenerForwarder implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            for (Object listener : new ArrayList(pageListeners)) {
                ((OnPageChangeListener) listener).onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (Object listener : new ArrayList(pageListeners)) {
                ((OnPageChangeListener) listener).onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (Object listener : new ArrayList(pageListeners)) {
                ((OnPageChangeListener) listener).onPageScrollStateChanged(state);
            }
        }
    }
}
