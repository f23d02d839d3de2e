/*
 * UI-side end of storage that turns each reply code from the worker into one call on
 * storage.callback, which must be set before replies arrive. The codes are: 1 the loaded map, 2
 * load finished, 3 one added, 4 a list, 5 one updated, 6 a moved list and 7 one moved.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.List;

final class BookmarkStorageUiHandler extends Handler {

    final BookmarkStorage storage;

    BookmarkStorageUiHandler(BookmarkStorage storage) {
        this.storage = storage;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                storage.callback.onLoaded((SparseArray) message.obj);
                break;

            case 2:
                // Loading is marked done even when the database could not be opened, because the
                // worker sends code 2 after every load attempt.
                storage.loaded = true;
                storage.callback.onCleared();
                break;

            case 3:
                storage.callback.onEntryAdded((BookmarkEntry) message.obj);
                break;

            case 4:
                storage.callback.onEntriesAdded((List) message.obj);
                break;

            case 5:
                BookmarkEntry bookmarkentry = (BookmarkEntry) message.obj;
                // Folders report a null URL.
                String url = !bookmarkentry.isFolder ? ((SearchHistoryEntry) bookmarkentry).url : null;
                BookmarkStorageListener bookmarkstoragelistener = storage.callback;
                int i = bookmarkentry.id;
                String s = bookmarkentry.title;
                int j = bookmarkentry.previousId;
                bookmarkstoragelistener.onEntryUpdated(i, s, url);
                break;

            case 6:
                storage.callback.onEntriesMoved((List) message.obj);
                break;

            case 7:
                storage.callback.onEntryMoved((BookmarkEntry) message.obj);
                break;
        }
    }
}
