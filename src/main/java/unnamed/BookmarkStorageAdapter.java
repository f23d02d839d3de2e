/*
 * Passes bookmark storage events on to a BookmarkManager. A clear makes the manager load its
 * default bookmarks if needed. A finished load adds the root folder to the loaded map and stores
 * that map on the manager. Every other event updates the manager's toolbar only when one exists,
 * and a batch of updates ends with a single commit.
 */
package unnamed;

import android.util.Pair;
import android.util.SparseArray;

import java.util.List;

final class BookmarkStorageAdapter implements BookmarkStorageListener {
    final BookmarkManager owner;

    private BookmarkStorageAdapter(BookmarkManager owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this just calls the private constructor.
     */
    BookmarkStorageAdapter(BookmarkManager bookmarkManager, byte b) {
        this(bookmarkManager);
    }

    @Override
    public final void onCleared() {
        BookmarkManager.loadDefaultBookmarksIfNeeded(owner);
    }

    @Override
    public final void onEntryUpdated(int id, String title, String url) {
        // Nothing is sent when there is no toolbar or when both values are null.
        if (owner.toolbar != null && (title != null || url != null)) {
            // Flags are built from which values changed, plus 16: a title alone gives 2|16 = 18, a
            // URL alone gives 4|16 = 20, and both give 22.
            int i = (title != null ? 2 : 0) | 0;
            if (url != null) {
                i |= 4;
            }
            owner.toolbar.updateItem(id, i | 16);
            owner.toolbar.commit();
        }
    }

    @Override
    public final void onEntryAdded(BookmarkEntry bookmarkItem) {
        if (owner.toolbar != null) {
            owner.toolbar.addItem(bookmarkItem.id);
            owner.toolbar.commit();
        }
    }

    @Override
    public final void onLoaded(SparseArray array) {
        // This writes into the caller's array: the root folder goes in under key -1 before the
        // entries are attached and the array is stored.
        array.put(-1, owner.rootFolder);
        BookmarkManager.attachLoadedEntries(owner, array);
        owner.bookmarks = array;
    }

    @Override
    public final void onEntriesAdded(List list) {
        if (owner.toolbar != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Each element must be a Pair of a String and a Boolean. Any other type throws
                // ClassCastException, and a null Boolean fails when it is unboxed.
                Pair pair = (Pair) list.get(i);
                owner.toolbar.updateEntry((String) pair.first, ((Boolean) pair.second).booleanValue());
            }
            owner.toolbar.commit();
        }
    }

    @Override
    public final void onEntryMoved(BookmarkEntry bookmarkItem) {
        if (owner.toolbar != null) {
            // A single move always sends the fixed flag value 17, which is 16|1.
            owner.toolbar.updateItem(bookmarkItem.id, 17);
            owner.toolbar.commit();
        }
    }

    @Override
    public final void onEntriesMoved(List list) {
        if (owner.toolbar != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Batch moves use the one-argument updateItem, and one commit covers the whole
                // list.
                owner.toolbar.updateItem(((BookmarkEntry) list.get(i)).id);
            }
            owner.toolbar.commit();
        }
    }
}
