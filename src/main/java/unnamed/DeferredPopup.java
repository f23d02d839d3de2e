/*
 * Replays a dialog request from a pending tab by passing the stored factory to onDialogRequested.
 */
package unnamed;

final class DeferredPopup implements Runnable {
    final DialogFactory popup;
    final Tab owner;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onDialogRequested(popup);
    }

    DeferredPopup(Tab tab, DialogFactory action) {
        owner = tab;
        popup = action;
    }
}
