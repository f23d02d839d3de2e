/*
 * Bus subscriber for the download manager: two event types make it bind the download service, and
 * a flag change is written to a Parcel as 1 or 0 and sent through transact.
 */
package unnamed;

import android.os.Parcel;

final class DownloadEventListener {
    final WebviewDownloadManager manager;

    @Subscribe
    public final void onConnectionEvent(final FragmentWrapper dl) {
        manager.bindDownloadService();
    }

    @Subscribe
    public final void onWifiEvent(final ServiceBindEvent dl) {
        manager.bindDownloadService();
    }

    @Subscribe
    public final void onPowerStateEvent(final FlagChangedEvent dl) {
        final Parcel dl2 = Parcel.obtain();
        dl2.writeInt(dl.enabled ? 1 : 0);
        manager.transact(7, dl2, null);
    }

    private DownloadEventListener(final WebviewDownloadManager manager) {
        this.manager = manager;
    }

    /**
     * The byte argument is ignored.
     */
    DownloadEventListener(final WebviewDownloadManager dl, final byte value) {
        this(dl);
    }
}
