/*
 * Adapts the shared BookmarkManager held by BookmarkSync to the BaseSyncModel contract. It
 * provides id lookups, removal, moves, updates and a depth-first listing of the tree below root id
 * -1. BookmarkSync calls the static helpers while applying server changes, and the base sync code
 * calls the instance overrides. The class keeps no state of its own: every call reads or writes
 * BookmarkSync.bookmarkManager.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class BookmarkModel extends BaseSyncModel {
    private BookmarkModel() {
    }

    BookmarkModel(byte tag) {
        this();
    }

    /**
     * Stores previousId on the cached entry first, then moves the id into parentId as a
     * one-element list. An id missing from the cache does nothing.
     */
    static void moveToFolder(int id, int parentId, int previousId) {
        BookmarkManager bookmarkManager = BookmarkSync.bookmarkManager;
        BookmarkEntry entry = (BookmarkEntry) bookmarkManager.bookmarks.get(id);
        if (entry != null) {
            entry.previousId = previousId;
            bookmarkManager.moveItems(Arrays.asList(new Integer[]{Integer.valueOf(id)}), parentId, false);
        }
    }

    static void updateNode(int id, String title, String url) {
        BookmarkSync.bookmarkManager.updateItem(id, title, url, 0L, false);
    }

    /**
     * Unboxes the list in iteration order; a null element would throw NullPointerException during
     * unboxing.
     */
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

    static boolean isFolder(int id) {
        return BookmarkSync.bookmarkManager.getItemInfo(id).isFolder;
    }

    /**
     * Returns -1, the same value used for the root, when the id is not in the cache.
     */
    static int getParentId(int id) {
        BookmarkEntry entry = (BookmarkEntry) BookmarkSync.bookmarkManager.bookmarks.get(id);
        return entry != null ? entry.parentId : -1;
    }

    /**
     * Returns the previousId that moveToFolder stores, or -1 when the id is not cached.
     */
    static int getRemoteParent(int id) {
        BookmarkEntry entry = (BookmarkEntry) BookmarkSync.bookmarkManager.bookmarks.get(id);
        return entry != null ? entry.previousId : -1;
    }

    @Override
    final int getIdByUuid(String uuid) {
        return BookmarkSync.bookmarkManager.getIdByTitle(uuid);
    }

    @Override
    final void removeItem(int id) {
        BookmarkSync.bookmarkManager.removeItems(Arrays.asList(new Integer[]{Integer.valueOf(id)}), false);
    }

    /**
     * Pre-order walk: each child is added before its own children, so a folder always precedes its
     * contents in output. A non-folder adds nothing, and with recursive false only direct children
     * are listed.
     */
    final void collectDescendants(int id, List<Integer> output, boolean recursive) {
        if (isFolder(id)) {
            for (int childId : BookmarkSync.bookmarkManager.getChildIds(id)) {
                output.add(Integer.valueOf(childId));
                if (recursive) {
                    collectDescendants(childId, output, recursive);
                }
            }
        }
    }

    @Override
    final int[] getAllIds() {
        List<Integer> result = new ArrayList<>();
        // Starts at the root id -1; the root itself is never added, only what lies below it.
        collectDescendants(-1, result, true);
        return toIntArray(result);
    }

    @Override
    final boolean isSyncable(int id) {
        // Every bookmark takes part in sync, unlike favorites, where some nodes are hidden.
        return true;
    }

    @Override
    final String getDisplayName(int id) {
        // The root -1 has an empty display name.
        return id == -1 ? "" : BookmarkSync.bookmarkManager.getItemInfo(id).title;
    }
}
