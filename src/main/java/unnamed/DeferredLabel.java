/*
 * Replays a URL change made while the tab was pending to the owner's UI callbacks when run.
 */
package unnamed;

final class DeferredLabel implements Runnable {
    final Tab owner;
    final String label;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onUrlChanged(label);
    }

    DeferredLabel(Tab owner, String value) {
        this.owner = owner;
        label = value;
    }
}
