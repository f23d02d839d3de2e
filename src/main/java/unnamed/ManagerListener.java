/*
 * Store listener that mirrors changes into HistoryManager and RecentHistoryCache. scheduleTick
 * adds an entry at position 0, scheduleAlarm removes one, and setEnabled reloads one in place.
 */
package unnamed;

final class ManagerListener extends TimerHandle {

    final HistoryManager manager;

    private ManagerListener(HistoryManager historyManager) {
        super();
        this.manager = historyManager;
    }

    ManagerListener(HistoryManager historyManager, byte b) {
        this(historyManager);
    }

    @Override
    public final void scheduleTick(int id) {
        this.manager.addEntry(id, 0);
        RecentHistoryCache.getInstance().moveToFront(id);
    }

    @Override
    public final void scheduleAlarm(int id, String summary, boolean unused) {
        this.manager.removeEntry(id, summary);
        RecentHistoryCache.getInstance().removeItem(id, true);
    }

    @Override
    public final void setEnabled(int id, boolean unused) {
        // The record is looked up by the store's current URL for the id. When it is found, it is
        // rebuilt with its old id and position so the maps take the store's current title and URL.
        HistoryRecord2 record = this.manager.removeEntry(id, this.manager.store.appModule.getHistoryUrl(id));
        if (record != null) {
            this.manager.index.remove(record);
            this.manager.addEntry(record.id, record.position);
        }
        RecentHistoryCache.getInstance().moveToFront(id);
    }

}
