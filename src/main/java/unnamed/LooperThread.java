package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The thread a ThreadBus delivers on: the main Looper's thread. Work that arrives from another
 * thread is handed to it through a Handler.
 */
public final class LooperThread {

    private Handler handler;

    public LooperThread() {
    }

    void start() {
        handler = new Handler(Looper.getMainLooper());
    }

    boolean isCurrent() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    void execute(Runnable task) {
        if (isCurrent()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
