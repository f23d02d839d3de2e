/*
 * List of most-visited pages. Each cell is a TextView with the page thumbnail from
 * RecentHistoryCache on its left and the title, or the url when the title is empty, as its text.
 * onCountChanged supplies a MostVisitedStringsProvider built for this view and its context.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.R;

import unnamed.BaseItemListView;
import unnamed.LeftScreenItemType;
import unnamed.MostVisitedItem;
import unnamed.MostVisitedStringsProvider;
import unnamed.RecentHistoryCache;
import unnamed.StringBubbleMenu;

public class LeftScreenMostVisitedContentView extends BaseItemListView {

    public LeftScreenMostVisitedContentView(Context context) {
        super(context);
    }

    public LeftScreenMostVisitedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final StringBubbleMenu onCountChanged() {
        return new MostVisitedStringsProvider(this, getContext());
    }

    @Override
    protected final void bindItemView(View view, Object item) {
        MostVisitedItem data = (MostVisitedItem)item;

        view.setVisibility(View.VISIBLE);
        ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(
                RecentHistoryCache.getInstance().loadThumbnail(data.url), null, null, null);
        ((TextView)view).setText(TextUtils.isEmpty(data.title) ? data.url : data.title);
        // The history id is stored in the tag, unlike the hot-spot and local-news cells, which
        // pass 0.
        setItemTag(view, data.id, data.url, data.title, LeftScreenItemType.MOST_VISITED);
    }

    @Override
    protected int getCellViewLayout() {
        return R.layout.leftscreen_mostvisited_cell_view;
    }

    @Override
    protected Class getItemClass() {
        return MostVisitedItem.class;
    }

    @Override
    protected String getName() {
        return "mostvisited";
    }
}
