package unnamed;

/**
 * The bookmark changes that bookmark sync marks for upload. The storage callbacks report stored
 * changes by id or uuid (updateItem, addItem, updateEntry) and end each batch with commit; those
 * are passed on as the observer's own calls.
 */
public interface BookmarkObserver {
    void onChanged(int id);

    void onAdded(String uuid);

    void onAdded(String uuid, boolean isFolder);

    void onRemoved(int id);

    /**
     * A stored entry changed; flags say what (1 parent, 2 title, 4 url, 16 position).
     */
    default void updateItem(int id, int flags) {
        onChanged(id);
    }

    default void updateItem(int id) {
        onChanged(id);
    }

    /**
     * A new entry was stored.
     */
    default void addItem(int id) {
        BookmarkEntry entry = (BookmarkEntry) BookmarkManager.getInstance().bookmarks.get(id);
        if (entry != null) {
            EntryRegistry.getInstance().register(entry);
            onAdded(entry.uuid, entry.isFolder);
        }
    }

    /**
     * A stored entry was deleted.
     */
    default void updateEntry(String uuid, boolean isFolder) {
        BookmarkEntry entry = EntryRegistry.getInstance().get(uuid);
        if (entry != null) {
            onRemoved(entry.id);
        }
    }

    /**
     * Ends a batch of changes.
     */
    default void commit() {
    }
}
