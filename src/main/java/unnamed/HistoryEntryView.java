/*
 * Wraps one history entry so that its title, URLs and searchable flag pass through unchanged,
 * while the id is re-encoded by the owning tab to carry the tab's id in the high bits.
 */
package unnamed;

final class HistoryEntryView implements TabInfo2 {

    final Tab owner;
    private final TabInfo2 entry;

    @Override
    public final int getId() {
        // For example, tab 2 with entry 300 gives (2 << 24) + 44.
        return owner.encodeHistoryId(entry.getId());
    }

    @Override
    public final String getTitle() {
        return entry.getTitle();
    }

    @Override
    public final String getOriginalUrl() {
        return entry.getOriginalUrl();
    }

    @Override
    public final String getUrl() {
        return entry.getUrl();
    }

    @Override
    public final boolean isSearchable() {
        return entry.isSearchable();
    }

    HistoryEntryView(Tab tab, TabInfo2 historyEntry) {
        owner = tab;
        entry = historyEntry;
    }
}
