/*
 * Reports a failed sync to the page by dispatching status -1, with no result, to the state's
 * WebView and request id.
 */
package unnamed;

final class SyncFailureTask implements Runnable {
    final SyncRequestState state;

    SyncFailureTask(final SyncRequestState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        final AccountSync owner = state.owner;
        AccountSync.dispatchSyncResult(state.webView, state.requestId, -1, null);
    }
}
