/*
 * Saves a permission request raised while the owning tab is pending; run forwards the permission
 * type, the resource string and the callback to onPermissionRequest on the owner's UI callbacks.
 */
package unnamed;

final class DeferredJsDialog implements Runnable {
    final PermissionCallback2 callback;
    final Tab owner;
    final PermissionType request;
    final String text;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onPermissionRequest(request, text, callback);
    }

    DeferredJsDialog(Tab owner, PermissionType origin,
                     String resource, PermissionCallback2 callback) {
        this.owner = owner;
        request = origin;
        text = resource;
        this.callback = callback;
    }
}
