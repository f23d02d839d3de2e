/*
 * Posted when the background part starts a page; run discards the preload part.
 */
package unnamed;

final class DeferredSuspend implements Runnable {
    final Tab owner;

    @Override
    public void run() {
        owner.tabManager.discardPreloadPart(true);
    }

    DeferredSuspend(Tab tab) {
        owner = tab;
    }
}
