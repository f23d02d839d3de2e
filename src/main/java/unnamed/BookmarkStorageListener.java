package unnamed;

import android.util.SparseArray;

import java.util.List;

/**
 * Callbacks that BookmarkStorageUiHandler calls to deliver worker results: load, load end, and
 * added, updated or moved entries.
 */
interface BookmarkStorageListener {

    void onLoaded(SparseArray entries);

    void onCleared();

    void onEntryAdded(BookmarkEntry entry);

    void onEntriesAdded(List entries);

    void onEntryUpdated(int id, String title, String url);

    void onEntryMoved(BookmarkEntry entry);

    void onEntriesMoved(List entries);
}
