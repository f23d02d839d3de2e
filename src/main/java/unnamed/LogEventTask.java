/*
 * Forwards a page-reported event name and its parameter string to LoginStatEvents.
 * SyncJsBridge.logEvt posts it to the main thread.
 */
package unnamed;

final class LogEventTask implements Runnable {
    final SyncJsBridge owner;
    final String eventName;
    final String eventParams;

    LogEventTask(final SyncJsBridge owner, final String eventName, final String eventParams) {
        this.owner = owner;
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    public final void run() {
        LoginStatEvents.trackEvent(eventName, eventParams);
    }
}
