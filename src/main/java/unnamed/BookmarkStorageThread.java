/*
 * Runnable body for the storage worker thread. It prepares a Looper, installs the worker handler
 * on the shared storage, queues the initial load (code 1) and then loops.
 */
package unnamed;

import android.os.Looper;

final class BookmarkStorageThread implements Runnable {

    final BookmarkStorage storage;

    BookmarkStorageThread(BookmarkStorage storage) {
        this.storage = storage;
    }

    public final void run() {
        Looper.prepare();
        // The handler is created after prepare so it binds to this thread. The load message is
        // queued before loop starts, so it is the first one handled.
        storage.workerHandler = new BookmarkStorageWorkerHandler(this);
        storage.sendToWorker(1, false, null);
        Looper.loop();
    }
}
