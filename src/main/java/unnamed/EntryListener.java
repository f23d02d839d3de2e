package unnamed;

/**
 * Callbacks for bookmark entries being added, changed or removed.
 */
public interface EntryListener {
    void onEntryRemoved(BookmarkItem entry);

    void onEntryChanged(BookmarkItem oldEntry, BookmarkItem newEntry);

    void onEntryAdded(BookmarkItem entry);
}
