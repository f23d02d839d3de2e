/*
 * List row for one history entry. getKey returns the key that DateGroupAdapter.rebuildItems uses
 * to merge entries within a day, and subtitle holds the entry's URL. Later store changes are seen
 * only after the id is evicted from ItemCache.
 */
package unnamed;

/**
 * One history entry. All fields are read from AppModule once, at construction.
 */
public final class HistoryItem2 implements ListItem {
    private final int id;
    private final String key;
    final long time;
    final String title;
    final String subtitle;

    public HistoryItem2(int id) {
        super();
        this.id = id;
        this.time = AppModule.instance.getHistoryTime(this.id);
        this.title = AppModule.instance.getHistoryTitle(this.id);
        this.subtitle = AppModule.instance.getHistoryUrl(this.id);
        // The key may be null; such an entry is never grouped.
        this.key = AppModule.instance.getHistoryGroupKey(this.id);
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final int getType() {
        return ItemType.ENTRY;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
