/*
 * Hides some nodes from sync: the pushed root, the folder from getFolderId and that folder's
 * direct children. Listings and sibling walks skip hidden nodes, so the ids sent to the server and
 * the neighbours used for positions are always syncable. FavoriteSync and FavoriteSyncListener
 * reach the store through this class and its backend field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sync view of the favorites kept in the engine's speed dial tree (AppModule.favoriteStore).
 */
final class FavoriteModel extends BaseSyncModel {
    /**
     * Read from AppModule.instance at construction, so AppModule must already hold its
     * favoriteStore.
     */
    final FavoritesNativeModel backend;

    private FavoriteModel() {
        this.backend = AppModule.instance.favoriteStore;
    }

    FavoriteModel(byte tag) {
        this();
    }

    private static int[] toIntArray(List<Integer> list) {
        int[] output = new int[list.size()];
        Iterator<Integer> iterator = list.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            output[i] = iterator.next();
            i++;
        }
        return output;
    }

    @Override
    final int getIdByUuid(String uuid) {
        return this.backend.getIdByRemoteUuid(uuid);
    }

    @Override
    final void removeItem(int id) {
        this.backend.removeEntry(id);
    }

    final void moveNode(int itemId, int parentId, int previousId) {
        this.backend.insertInto(itemId, parentId, previousId);
    }

    final void updateNode(int id, String title, String url) {
        this.backend.update(id, title, url);
    }

    /**
     * Pre-order walk like BookmarkModel's, except that a hidden child is skipped together with its
     * whole subtree.
     */
    final void collectDescendants(int id, List<Integer> output, boolean recursive) {
        if (isFolder(id)) {
            for (int child : getChildIds(id)) {
                if (isSyncable(child)) {
                    output.add(Integer.valueOf(child));
                    if (recursive) {
                        collectDescendants(child, output, recursive);
                    }
                }
            }
        }
    }

    @Override
    final int[] getAllIds() {
        List<Integer> result = new ArrayList<>();
        collectDescendants(-1, result, true);
        return toIntArray(result);
    }

    final String getTitle(int id) {
        return this.backend.getTitle(id);
    }

    final int getParentId(int id) {
        return this.backend.getParentId(id);
    }

    // walks the next siblings until one that takes part in sync
    final int getNextSibling(int itemId) {
        // Example: with siblings A, H, B where H is hidden, getNextSibling(A) reaches H, finds it
        // not syncable and returns B. Past the last sibling it returns -1.
        do {
            itemId = this.backend.getNextSibling(itemId);
            if (itemId == -1) {
                break;
            }
        } while (!isSyncable(itemId));
        return itemId;
    }

    @Override
    final boolean isSyncable(int itemId) {
        // Example: if getFolderId returns 7, then item 7 and an item whose parent is 7 are both
        // excluded, while an item with parent 3 is syncable. A getter returning -1 means that
        // special node is absent, so it excludes nothing.
        boolean syncable = false;
        int speedDialId = this.backend.getPushedRootId();
        if (speedDialId == -1 || itemId != speedDialId) {
            int contentHandlerId = this.backend.getFolderId();
            // && binds tighter than ||, so this reads: no special folder, or the item is neither
            // that folder nor its direct child.
            if (contentHandlerId == -1 || contentHandlerId != itemId && contentHandlerId != getParentId(itemId)) {
                syncable = true;
            }
        }
        return syncable;
    }

    @Override
    final String getDisplayName(int id) {
        return this.backend.getDisplayName(id);
    }

    // walks the previous siblings until one that takes part in sync
    final int getPreviousSibling(int itemId) {
        // Mirrors getNextSibling in the other direction; -1 ends the walk and is returned as is.
        do {
            itemId = this.backend.getPreviousId(itemId);
            if (itemId == -1) {
                break;
            }
        } while (!isSyncable(itemId));
        return itemId;
    }

    final boolean isFolder(int id) {
        return this.backend.isFolder(id);
    }

    final int[] getChildIds(int id) {
        return this.backend.getChildren(id);
    }

    @Override
    final boolean isPinned(int id) {
        return this.backend.isPinned(id);
    }
}
