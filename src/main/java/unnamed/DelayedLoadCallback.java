/*
 * Waits for a load result from a LazyTab, running a DelayedLoadTimeout task after 500 ms, or at
 * once when a result arrives first.
 */
package unnamed;

import android.os.Handler;

final class DelayedLoadCallback implements EventListener {
    boolean done;
    RefCountedImage image;
    final LazyTab holder;
    final EventListener next;
    final int delayMs;
    private final Handler handler;
    private final Runnable timeoutTask;
    final Runnable onDone;
    final int primaryValue;
    final int secondaryValue;

    DelayedLoadCallback(LazyTab holder, Runnable onDone, int primaryValue, int secondaryValue) {
        this.holder = holder;
        this.next = null;
        this.onDone = onDone;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.delayMs = 500;
        // The Handler binds to the constructing thread's Looper, so this object must be built on a
        // thread that has one.
        this.handler = new Handler();
        this.timeoutTask = new DelayedLoadTimeout(this);
        // timeoutTask is assigned before this call because attachLoadCallback may call onEvent
        // right away, and onEvent runs that task.
        this.holder.attachLoadCallback(this, primaryValue, secondaryValue);
        this.handler.postDelayed(this.timeoutTask, (long) this.delayMs);
    }

    @Override
    public final void onEvent(RefCountedImage image) {
        this.image = image;
        this.timeoutTask.run();
    }
}
