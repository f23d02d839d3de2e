/*
 * Feeds a list view the saved pages, one SavedItem per row shown in a SavedPageItemView, with the
 * item's id as the row id. The list given to the constructor serves only until the first data
 * change; from then on the rows are read from SavedPageManager2's root folder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.R;
import com.opera.android.savedpages.SavedPageItemView;

import java.util.List;

/**
 * Rows of the saved pages list: the root folder's children, folders first. The rows are read
 * again from the root folder whenever the data changes.
 */
public final class SavedPageAdapter extends BaseAdapter {
    private List items;

    public SavedPageAdapter(List items) {
        this.items = items;
    }

    @Override
    public void notifyDataSetChanged() {
        // The rows are read again before the base call, so observers that query getCount and
        // getView on notification already see the new list.
        items = SavedPageManager2.getInstance().rootFolder.getChildren();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((SavedItem) items.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is kept as it is; only its data is set again below.
        SavedPageItemView view = (SavedPageItemView) convertView;
        if (view == null) {
            view = (SavedPageItemView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.saved_page_item, parent, false);
        }
        view.setData((SavedItem) items.get(position));
        return view;
    }
}
