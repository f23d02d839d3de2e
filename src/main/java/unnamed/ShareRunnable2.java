/*
 * Prioritized task that starts ClientInfoUploader for the activity, with a ViewIntentCallback that
 * turns a received URL into a notification.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ShareRunnable2 extends PrioritizedTask {
    final OperaMainActivity activity;

    public ShareRunnable2(OperaMainActivity activity, StartupTaskType priority) {
        super(priority);
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClientInfoUploader.start(this.activity, new ViewIntentCallback(this));
    }
}
