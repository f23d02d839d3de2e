/*
 * Shows a page-supplied message as a toast through PassportFragment, on the main thread where
 * SyncJsBridge posts it.
 */
package unnamed;

final class ToastTask implements Runnable {
    final SyncJsBridge owner;
    final String message;

    ToastTask(final SyncJsBridge owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        PassportFragment.showToast(message);
    }
}
