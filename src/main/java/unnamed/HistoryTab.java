/*
 * Start-page history tab that inflates a list backed by a DateGroupAdapter and keeps it current by
 * registering a HistoryAdapterListener with the history store. createView and unbind form a pair:
 * createView registers the listener and fills listView and hierarchyState, and unbind removes the
 * listener and resets those fields along with loaded. Most other StartPageItem callbacks are
 * empty, and getScrollView returns null.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.history.HistoryListView;

public class HistoryTab implements StartPageItem {
    private HistoryAdapterListener listener;
    public boolean loaded = false;
    public SparseArray hierarchyState = null;
    public HistoryListView listView = null;

    @Override public final void bindView(View view) {}
    @Override public final int getItemType() {
        return 0;
    }
    @Override public final ObservableScrollView getScrollView() { return null; }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.start_tab_history, container, false);
        listView = (HistoryListView) view.findViewById(R.id.history_list);

        View clearButton = view.findViewById(R.id.history_clear);
        // The clear button opens the confirmation dialog through ClearButtonListener and is also
        // handed to HistoryAdapterListener below, which changes its visibility.
        clearButton.setOnClickListener(new ClearButtonListener(this, container));

        listView.setEmptyView(view.findViewById(R.id.history_start_page_empty));

        DateGroupAdapter adapter = new DateGroupAdapter(container.getContext());
        listView.setAdapter(adapter);
        // Clicks expand date groups or record entries through ItemClickListener3, which sets
        // loaded when a group is expanded.
        listView.setOnItemClickListener(new ItemClickListener3(this, adapter));

        // The list's view state is captured into a fresh SparseArray after the adapter is
        // attached, and saving is switched off only afterwards.
        hierarchyState = new SparseArray();
        listView.saveHierarchyState(hierarchyState);
        listView.saveStateEnabled = false;

        // This listener holds the adapter and views for as long as the store keeps it, so unbind
        // must remove it.
        listener = new HistoryAdapterListener(this, adapter, view, clearButton);
        AppModule.instance.historyStore.addListener(listener);

        return view;
    }

    @Override
    public final String getTitle(Context context) {
        return context.getResources().getString(R.string.history_tab_title);
    }

    @Override public final void onPause() {}
    @Override public final void onResume() {}
    @Override public final void setPosition(int position) {}
    @Override public final void setScrollOffset(int offset) {}
    @Override public final void setScrollRange(int range, int offset) {}

    @Override
    public final void unbind() {
        // The null check lets unbind run twice, or before createView, without touching the store.
        if (listener != null) {
            AppModule.instance.historyStore.removeListener(listener);
            listener = null;
        }

        listView = null;
        loaded = false;
        hierarchyState = null;
    }
}
