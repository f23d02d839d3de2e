/*
 * Prioritized task that carries a priority and an activity, with an empty run body, so executing
 * it does nothing.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class EmptyShareRunnable extends PrioritizedTask {
    final OperaMainActivity activity;

    public EmptyShareRunnable(OperaMainActivity activity, StartupTaskType priority) {
        super(priority);
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}
