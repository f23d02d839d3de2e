/*
 * Carries one import request from the JavaScript bridge to the UI thread, where it switches the
 * fragment into import mode and starts the account import.
 */
package unnamed;

final class LinkImportTask implements Runnable {

    final LinkJsBridge bridge;
    final int syncId;
    final String payload;

    LinkImportTask(LinkJsBridge linkJsBridge, int syncId,
                   String payload) {
        super();
        this.bridge = linkJsBridge;
        this.syncId = syncId;
        this.payload = payload;
        return;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        LinkSyncFragment fragment = this.bridge.fragment;
        // The mode is set before the import starts, so a back press while the request is running
        // cancels it instead of closing the screen.
        fragment.mode = FragmentState.IMPORT;
        fragment.importAccount(this.syncId, this.payload);
    }
}
