/*
 * isAuthorized posts this on the main handler to announce, through Flags(false), that login could
 * not start.
 */
package unnamed;

final class NotifyAuthFailure implements Runnable {

    final PcsDownloadManager manager;

    NotifyAuthFailure(PcsDownloadManager manager1) {
        manager = manager1;
    }

    @Override
    public final void run() {
        EventBus.post(new Flags(false));
    }
}
