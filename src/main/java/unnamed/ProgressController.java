/*
 * Base class for font-data progress displays. start runs a poller that, while isShowing is true,
 * pushes the engine's progress value and reschedules itself every second on this Handler. cancel
 * removes that pending callback.
 */
package unnamed;

import android.os.Handler;

public abstract class ProgressController {

    public abstract void setProgress(int progress);
    public abstract boolean isShowing();

    /**
     * new Handler() binds to the constructing thread's Looper, so the controller must be created
     * on a thread that has one.
     */
    final Handler handler = new Handler();

    public void cancel() { handler.removeCallbacks(pollTask); }
    /**
     * max_progress is unused here; subclasses apply it.
     */
    public void start(int max_progress) { pollTask.run(); }
    
    private final Runnable pollTask = new ProgressPoller(this);
}
