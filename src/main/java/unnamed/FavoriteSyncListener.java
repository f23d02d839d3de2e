/*
 * Turns favorites store callbacks into sync marks and requests a sync whenever a mark is recorded.
 * Positions are sent as the previous syncable sibling, so any change that alters what precedes a
 * node also gives the next syncable sibling the position bit 2.
 */
package unnamed;

final class FavoriteSyncListener extends BaseSyncListener implements FavoriteObserver {
    final FavoriteSync sync;

    private FavoriteSyncListener(FavoriteSync favoriteSync) {
        super(favoriteSync);
        this.sync = favoriteSync;
    }

    FavoriteSyncListener(FavoriteSync favoriteSync, byte tag) {
        this(favoriteSync);
    }

    /**
     * Example: removing B from A, B, C changes C's previous sibling from B to A, so C gets bit 2.
     * A hidden sibling is replaced by the next syncable one, and -1 means there is none.
     */
    private void notifyNodeChanged(int id) {
        if (id != -1) {
            if (!this.sync.model.isSyncable(id)) {
                id = this.sync.model.getNextSibling(id);
            }
            if (id != -1) {
                addChangeFlags(id, 2);
            }
        }
    }

    @Override
    public final void onMoved(int id, int oldParent, int oldNextSibling) {
        // bit 1: parent changed, bit 2: position changed
        if (markChanged(id, (oldParent != this.sync.model.getParentId(id) ? 1 : 0) | 2)) {
            // Both the old and the new next sibling now follow a different item.
            notifyNodeChanged(oldNextSibling);
            notifyNodeChanged(this.sync.model.getNextSibling(id));
            this.sync.requestSync();
        }
    }

    @Override
    public final void onAdded(String uuid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onAdded(String uuid, boolean isFolder, int nextSibling) {
        if (markAdded(uuid, isFolder ? 2 : 1)) {
            notifyNodeChanged(nextSibling);
            this.sync.requestSync();
        }
    }

    @Override
    public final void onRemoved(int id) {
        if (markRemoved(id)) {
            notifyNodeChanged(this.sync.model.getNextSibling(id));
            this.sync.requestSync();
        }
    }
}
