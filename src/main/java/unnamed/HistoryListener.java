/*
 * Store listener that keeps a DateGroupAdapter and its clear control current. Each callback
 * regroups the adapter, and scheduleAlarm and setEnabled evict the given id first.
 */
package unnamed;

import android.view.View;

final class HistoryListener extends TimerHandle {

    final HistoryFragment fragment;
    private final DateGroupAdapter adapter;
    private final View view;
    private final View clearButton;

    @Override
    public final void scheduleTick(int id) {
        // The visibility check uses the row count from before the regroup.
        if (this.adapter.getCount() == 0) clearButton.setVisibility(View.VISIBLE);
        adapter.regroup(view.getContext());
    }

    @Override
    public final void scheduleAlarm(int id, String name, boolean unused) {
        adapter.updateItem(id, this.view.getContext());
        // Here the count is checked after the entry has been re-read.
        if (adapter.getCount() == 0) clearButton.setVisibility(View.GONE);
    }

    @Override
    public final void setEnabled(int id, boolean unused) {
        adapter.removeItem(id, this.view.getContext());
    }

    public HistoryListener(HistoryFragment historyFragment, DateGroupAdapter adapter, View view, View emptyView) {
        super();
        this.fragment = historyFragment;
        this.adapter = adapter;
        this.view = view;
        this.clearButton = emptyView;
        // The control starts visible only if the adapter already has rows.
        this.clearButton.setVisibility(this.adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
