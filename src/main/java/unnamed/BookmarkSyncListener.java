/*
 * Turns BookmarkManager callbacks into sync marks on BookmarkSync. An edit sets the parent and
 * position bits, and an addition records the uuid with type 5 for a folder or 4 for a bookmark. A
 * removal marks the id as removed. The single-argument onAdded is not supported and throws.
 */
package unnamed;

final class BookmarkSyncListener extends BaseSyncListener implements BookmarkObserver {
    final BookmarkSync sync;

    private BookmarkSyncListener(BookmarkSync bookmarkSync) {
        super(bookmarkSync);
        this.sync = bookmarkSync;
    }

    BookmarkSyncListener(BookmarkSync bookmarkSync, byte tag) {
        this(bookmarkSync);
    }

    @Override
    public final void onChanged(int id) {
        // parent (1) and position (16) bits
        markChanged(id, 17);
    }

    @Override
    public final void onAdded(String uuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onAdded(String uuid, boolean isFolder) {
        markAdded(uuid, isFolder ? 5 : 4);
    }

    @Override
    public final void onRemoved(int id) {
        markRemoved(id);
    }
}
