/*
 * Runnable that calls the activity's static refresh for the stored activity, so a refresh can be
 * posted to run later.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class ActivityRefreshRunnable implements Runnable {
    final OperaMainActivity activity;

    public ActivityRefreshRunnable(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OperaMainActivity.refresh(this.activity);
    }
}
