/*
 * Lazily created singleton that passes bookmark storage work between a worker-thread handler and a
 * UI handler using integer message codes. BookmarkStorageThread must set workerHandler before
 * sendToWorker is used. Replies reach callback through the UI handler. moveEntry sends code 6.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class BookmarkStorage {

    private static BookmarkStorage instance;
    BookmarkStorageListener callback;
    boolean loaded;
    Handler workerHandler;
    private final Handler uiHandler;

    static BookmarkStorage getInstance() {
        if (instance == null) {
            instance = new BookmarkStorage();
        }

        return instance;
    }

    BookmarkStorage() {
        callback = null;
        loaded = false;
        workerHandler = null;
        // The UI handler binds to the looper of the thread that first calls getInstance.
        uiHandler = new BookmarkStorageUiHandler(this);
    }

    void postToUi(int what, Object obj) {
        uiHandler.obtainMessage(what, 0, 0, obj).sendToTarget();
    }

    final void sendToWorker(int what, boolean flag, Object obj) {
        Message message = workerHandler.obtainMessage(what,
                flag ? 1 : 0, 0, obj);
        message.sendToTarget();
    }

    public final void moveEntry(BookmarkEntry entry, boolean flag) {
        sendToWorker(6, flag, entry);
    }
}
