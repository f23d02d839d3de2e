/*
 * The worker loop body: it prepares a Looper, binds a WorkerHandler to it, queues the initial
 * load, then blocks in loop.
 */
package unnamed;

import android.os.Looper;

public final class WorkerThread implements Runnable {

    final SavedPageManager manager;

    public WorkerThread(SavedPageManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        // prepare must come first because the handler's no-argument constructor needs this
        // thread's Looper; the load waits in the queue until loop starts.
        Looper.prepare();
        manager.workerHandler = new WorkerHandler(this);
        manager.postToWorker(WorkerHandler.LOAD_ROWS, false, null);
        Looper.loop();
    }
}
