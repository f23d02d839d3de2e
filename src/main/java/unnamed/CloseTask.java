/*
 * Closes the host PassportFragment on the main thread, where SyncJsBridge posts it when the page
 * calls close.
 */
package unnamed;

final class CloseTask implements Runnable {
    final SyncJsBridge owner;

    CloseTask(final SyncJsBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.host.close();
    }
}
