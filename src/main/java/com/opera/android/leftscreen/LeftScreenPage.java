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

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.left_screen_view, parent, false);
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
        return null;
    }

    @Override public void bindView(View view) {}
    @Override public void onPause() {}
    @Override public void onResume() {}
    @Override public void setPosition(int position) {}
    @Override public void setScrollOffset(int offset) {}
    @Override public void setScrollRange(int range, int offset) {}
    @Override public void unbind() {}
}
