/*
 * Single-column list of local news headlines. Each cell that is a TextView shows the UrlPair's
 * title and gets its title and url tagged through setItemTag with id 0. Any other cell view is
 * left unbound.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.R;

import unnamed.BaseItemListView;
import unnamed.LeftScreenItemType;
import unnamed.UrlPair;

class LeftScreenLocalNewsContentView extends BaseItemListView {
    public LeftScreenLocalNewsContentView(Context context) {
        super(context);
    }

    public LeftScreenLocalNewsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCellViewLayout() {
        return R.layout.leftscreen_localnews_cell_view;
    }

    @Override
    protected Class getItemClass() {
        return UrlPair.class;
    }

    @Override
    protected String getName() {
        return "localnews";
    }

    @Override
    protected final void bindItemView(View view, Object item) {
        if (view instanceof TextView) {
            UrlPair data = (UrlPair)item;
            setItemTag(view, 0, data.second, data.first, LeftScreenItemType.LOCAL_NEWS);
            ((TextView)view).setText(data.first);
        }
    }
}
