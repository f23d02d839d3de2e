/*
 * Replays a secure-state change from a pending tab, passing the stored flag to onSecureChanged.
 */
package unnamed;

final class DeferredStopLoading implements Runnable {
    final boolean stop;
    final Tab owner;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onSecureChanged(stop);
    }

    DeferredStopLoading(Tab owner, boolean flag) {
        this.owner = owner;
        stop = flag;
    }
}
