/*
 * Grid of hot-spot entries, each showing a title with an arrow and a click count. Entries whose
 * count equals the highest count in the list also get a cup icon. setItems hands the list to the
 * base class and then recomputes maxClicks, which bindItemView compares each entry against.
 */
package com.opera.android.leftscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.R;

import java.util.List;

import unnamed.BaseItemListView;
import unnamed.LeftScreenItemType;
import unnamed.NamedUrlItem;

class LeftScreenHotSpotsContentView extends BaseItemListView {

    private int maxClicks;

    public LeftScreenHotSpotsContentView(Context context) {
        super(context);
    }

    public LeftScreenHotSpotsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCellViewLayout() {
        return R.layout.leftscreen_hot_spots_cell_view;
    }

    @Override
    protected Class getItemClass() {
        return NamedUrlItem.class;
    }

    @Override
    protected String getName() {
        return "hotspots";
    }

    @Override
    protected final void bindItemView(View viewItem, Object item) {
        NamedUrlItem data = (NamedUrlItem)item;

        setItemTagFull(viewItem, 0, data.second, data.label, data.first, LeftScreenItemType.HOT_SPOTS);

        ViewGroup viewItemGroup = (ViewGroup)viewItem;
        TextView title = (TextView)viewItemGroup.getChildAt(0);
        TextView subTitle = (TextView)viewItemGroup.getChildAt(1);
        title.setText(data.first);
        // The arrow goes on the left. The cup goes on the right only when the count, held in
        // data.id, equals maxClicks, so ties all get a cup: counts 5, 9, 9 give two cups.
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftscreen_hot_spots_right_arrow, 0,
                data.id == maxClicks ? R.drawable.leftscreen_hot_spots_cell_cup : 0, 0);
        subTitle.setText(getResources().getString(R.string.leftscreen_hot_spots_click_number, data.id));
    }

    @Override
    public final void setItems(List data) {
        super.setItems(data);
        // An empty list leaves maxClicks at 0. Counts parsed by LeftScreenHotSpotsView are always
        // above 0, so no parsed item would match that value. The loop's cast assumes every element
        // is a NamedUrlItem.
        maxClicks = 0;
        for (NamedUrlItem item : (List<NamedUrlItem>)data) {
            if (item.id > maxClicks) {
                maxClicks = item.id;
            }
        }
    }
}
