package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a task off the UI thread and then dismisses its progress dialog on the handler's thread,
 * unless the activity is already finishing.
 */
final class ProgressRunnable implements Runnable {
    private final Activity activity;
    private final Runnable task;
    private final ProgressDialog dialog;
    private final Handler handler;

    ProgressRunnable(Activity activity, Runnable task, ProgressDialog dialog, Handler handler) {
        this.activity = activity;
        this.task = task;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } finally {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
