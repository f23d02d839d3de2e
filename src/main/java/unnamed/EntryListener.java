/*
 * Callbacks for bookmark entries being removed, changed, or added.
 */
package unnamed;

public interface EntryListener {
    void onEntryRemoved(BookmarkEntry entry);

    void onEntryChanged(BookmarkEntry oldEntry, BookmarkEntry newEntry);

    void onEntryAdded(BookmarkEntry entry);
}
