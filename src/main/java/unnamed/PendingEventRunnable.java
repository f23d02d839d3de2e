/*
 * Opens the download tabs fragment by posting it on the event bus, with the activity set as the
 * fragment's callbacks.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class PendingEventRunnable implements Runnable {
    final OperaMainActivity activity;
    final DownloadItem pendingEvent;

    public PendingEventRunnable(OperaMainActivity activity, DownloadItem pendingEvent) {
        this.activity = activity;
        this.pendingEvent = pendingEvent;
    }

    @Override
    public final void run() {
        // Tab 1 is chosen only for a DownloadTask3 event; null or any other download item opens
        // tab 0.
        int initialTab = (this.pendingEvent != null && this.pendingEvent instanceof DownloadTask3) ? 1 : 0;
        DownloadTabsFragment fragment = DownloadTabsFragment.newInstance(initialTab);
        fragment.callbacks = this.activity;
        EventBus.post(new FragmentWrapper(fragment));
    }
}
