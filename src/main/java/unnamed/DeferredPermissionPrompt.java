/*
 * Keeps a download request made while the owning tab is pending; run passes the URL, MIME type and
 * callback on to onDownloadRequested of the owner's UI callbacks.
 */
package unnamed;

final class DeferredPermissionPrompt implements Runnable {
    final Tab owner;
    final String firstArg;
    final String secondArg;
    final PermissionCallback callback;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onDownloadRequested(firstArg, secondArg, callback);
    }

    DeferredPermissionPrompt(Tab owner, String firstArg, String secondArg, PermissionCallback callback) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.callback = callback;
    }
}
