/*
 * Forwards history store change callbacks to the start-page DateGroupAdapter; HistoryTab registers
 * it with the store in createView and removes it in unbind. Each callback passes the container
 * view's context to the adapter.
 */
package unnamed;

import android.view.View;

final class HistoryAdapterListener extends TimerHandle {
    final HistoryTab tab;
    private final DateGroupAdapter adapter;
    private final View container;
    /**
     * HistoryTab passes its clear button here, not the list's empty view, so it is that button
     * whose visibility follows the adapter count.
     */
    private final View emptyView;

    public HistoryAdapterListener(HistoryTab tab, DateGroupAdapter adapter, View container, View emptyView) {
        super();
        this.tab = tab;
        this.adapter = adapter;
        this.container = container;
        this.emptyView = emptyView;
        emptyView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void scheduleTick(int unused) {
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.regroup(container.getContext());
    }

    @Override
    public final void scheduleAlarm(int id, String unused, boolean unused3) {
        adapter.updateItem(id, container.getContext());
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setEnabled(int id, boolean unused) {
        adapter.removeItem(id, container.getContext());
    }
}
