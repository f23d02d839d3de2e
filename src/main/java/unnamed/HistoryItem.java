/*
 * Read-only view of one HistoryRecord as a TabInfo2. Its id is the list position it was created
 * with, not a value kept in the record, and it always reports itself searchable.
 */
package unnamed;

final class HistoryItem implements TabInfo2 {
    final HistoryAdapter adapter;
    final HistoryRecord record;
    final int position;

    HistoryItem(HistoryAdapter adapter, HistoryRecord record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @Override
    public final int getId() {
        return position;
    }

    @Override
    public final String getTitle() {
        return record.title;
    }

    @Override
    public final String getOriginalUrl() {
        return record.originalUrl;
    }

    @Override
    public final String getUrl() {
        return record.url;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }
}
