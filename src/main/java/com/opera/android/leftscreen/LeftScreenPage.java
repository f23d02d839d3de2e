package com.opera.android.leftscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.R;
import com.opera.android.custom_views.ObservableScrollView;

import unnamed.StartPageItem;

/**
 * Start-page item that shows the left screen (weather, top sites, most visited, hot spots, local
 * news, sections and tools) as a page of the start page pager.
 */
public final class LeftScreenPage implements StartPageItem {
    private LeftScreenScrollView scrollView;

    /** The scroll view is tagged so that the start page joins it to its own scrolling. */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        scrollView = (LeftScreenScrollView) inflater.inflate(R.layout.left_screen_view, parent, false);
        scrollView.setTag(2131361813);
        return scrollView;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.start_page_news);
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public ObservableScrollView getScrollView() {
        return scrollView;
    }

    /** The content keeps the start page's top room (below the action bar) as its top padding. */
    @Override
    public void setPosition(int position) {
        if (scrollView != null) {
            View content = scrollView.getChildAt(0);
            content.setPadding(content.getPaddingLeft(), position, content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    /**
     * Follows the start page's scrolling as the speed dial page does: a page scrolled past the
     * maximum stays where it is.
     */
    @Override
    public void setScrollRange(int range, int offset) {
        if (scrollView != null && (range != offset || scrollView.getScrollY() < offset)) {
            scrollView.scrollTo(scrollView.getScrollX(), range);
        }
    }

    @Override public void bindView(View view) {}
    @Override public void onPause() {}
    @Override public void onResume() {}
    @Override public void setScrollOffset(int offset) {}
    @Override public void unbind() {
        scrollView = null;
    }
}
