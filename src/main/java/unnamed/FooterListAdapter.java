/*
 * Wraps a ListAdapter and appends mNumFooter footer rows after its items. Positions below the
 * wrapped count are forwarded unchanged. Footer positions return no item, id 0, the ignore view
 * type, a disabled state and a freshly built view one list line tall, coloured as a divider.
 * Observers are passed to the wrapped adapter, and only one may be registered at a time.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.opera.android.custom_views.OperaListView;
import com.opera.android.settings.SettingsManager;

public final class FooterListAdapter implements ListAdapter {
    final OperaListView listView;
    public final ListAdapter adapter;
    public int mNumFooter = 0;
    public DataSetObserver mDataSetObserver = null;

    public FooterListAdapter(OperaListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    public final boolean areAllItemsEnabled() {
        // Any footer makes this false, because footer rows are disabled.
        return this.mNumFooter > 0?false:this.adapter.areAllItemsEnabled();
    }

    public final int getCount() {
        // Example: 5 items and 2 footers give 7 rows, with positions 5 and 6 as footers.
        return this.adapter.getCount() + this.mNumFooter;
    }

    public final Object getItem(int position) {
        return position < this.adapter.getCount()?this.adapter.getItem(position):null;
    }

    public final long getItemId(int position) {
        return position < this.adapter.getCount()?this.adapter.getItemId(position):0L;
    }

    public final int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE keeps footer views out of the list's recycling, so
        // getViewTypeCount need not count them.
        return position < this.adapter.getCount()?this.adapter.getItemViewType(position):ListAdapter.IGNORE_ITEM_VIEW_TYPE;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position < this.adapter.getCount()) {
            return this.adapter.getView(position, convertView, parent);
        } else {
            // Each call builds a new view and ignores convertView; the colour follows night_mode
            // at the moment of the call.
            View footerView = new View(parent.getContext());
            footerView.setLayoutParams(new AbsListView.LayoutParams(-1, OperaListView.getLineHeight(this.listView)));
            int dividerId = SettingsManager.getInstance().isSettingOn("night_mode")?R.color.settings_divider_night:R.color.settings_divider;
            footerView.setBackgroundColor(footerView.getContext().getResources().getColor(dividerId));
            footerView.setVisibility(View.VISIBLE);
            footerView.setClickable(false);
            footerView.setFocusable(false);
            return footerView;
        }
    }

    public final int getViewTypeCount() {
        return this.adapter.getViewTypeCount();
    }

    public final boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    public final boolean isEmpty() {
        // Counts only the wrapped adapter, so a list that has nothing but footers still reports
        // empty.
        return this.adapter.isEmpty();
    }

    public final boolean isEnabled(int position) {
        return position >= this.adapter.getCount()?false:this.adapter.isEnabled(position);
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        // One observer at a time (asserted); it is remembered in mDataSetObserver.
        assert this.mDataSetObserver == null;

        this.adapter.registerDataSetObserver(observer);
        this.mDataSetObserver = observer;
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        assert this.mDataSetObserver != null;

        this.adapter.unregisterDataSetObserver(observer);
        this.mDataSetObserver = null;
    }
}
