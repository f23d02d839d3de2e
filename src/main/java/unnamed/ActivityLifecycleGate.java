/*
 * Holds start and stop work for the activity until ready is set true elsewhere; until then, calls
 * only record pendingStart or pendingStop for later handling.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ActivityLifecycleGate {
    public boolean pendingStart;
    public final OperaMainActivity activity;
    public boolean ready;
    public boolean pendingStop;
    public boolean started;

    private ActivityLifecycleGate(OperaMainActivity activity) {
        this.activity = activity;
        this.ready = false;
        this.started = false;
    }

    /**
     * The byte argument has no effect; construction is the same as the private constructor.
     */
    public ActivityLifecycleGate(OperaMainActivity activity, byte marker) {
        this(activity);
    }

    public final void start() {
        this.started = false;
        if (this.ready) {
            OperaMainActivity.dispatchStart(this.activity);
        } else {
            this.pendingStart = true;
        }
    }

    public final void stop() {
        if (this.ready) {
            if (OperaMainActivity.getPendingSession(this.activity) != null) {
                OperaMainActivity.getPendingSession(this.activity).end();
            }
        } else {
            this.pendingStop = true;
            // A stop before readiness cancels a start queued earlier, so start then stop leaves
            // only the stop pending.
            this.pendingStart = false;
        }
    }
}
