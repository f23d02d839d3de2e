package com.opera.android.custom_views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's pagers (start page, menus, guide, browser tabs): the support ViewPager, which
 * also hands its page events to the listeners in pageListeners (added and removed at any time).
 */
public class CustomViewPager extends ViewPager {
    public final List pageListeners = new ArrayList();

    public CustomViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new PageListenerForwarder());
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageListenerForwarder());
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
