/*
 * Runnable that scheduleRetry posts on the main looper; each run attempts another ping through
 * sendPing.
 */
package unnamed;

final class GiftPingRetryTask implements Runnable {
    final GiftPingManager manager;

    GiftPingRetryTask(GiftPingManager manager) {
        this.manager = manager;
    }

    @Override public final void run() {
        manager.sendPing();
    }
}
