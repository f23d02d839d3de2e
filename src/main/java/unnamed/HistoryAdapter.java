/*
 * Exposes one HistoryState through the HistoryModel interface and reads it live: the count,
 * current index, flag and the extras array itself come straight from the state, and each getItem
 * call wraps the entry at that index in a new HistoryItem.
 */
package unnamed;

final class HistoryAdapter implements HistoryModel {
    final BrowserTabController owner;
    final HistoryState history;

    HistoryAdapter(BrowserTabController owner, HistoryState history) {
        this.owner = owner;
        this.history = history;
    }

    @Override
    public final int getCount() {
        return history.entries.size();
    }

    @Override
    public final TabInfo2 getItem(int index) {
        return new HistoryItem(this, (HistoryRecord) history.entries.get(index), index);
    }

    @Override
    public final int getCurrentIndex() {
        return history.currentIndex;
    }

    @Override
    public final int[] getExtras() {
        return history.extras;
    }

    @Override
    public final boolean isFlagged() {
        return history.flag;
    }
}
