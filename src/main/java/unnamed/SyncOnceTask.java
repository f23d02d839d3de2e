/*
 * Runs on the UI thread after the page asks for a single sync: it marks the fragment as waiting,
 * then starts the sync, whose end reaches LinkSyncFragment.onRemoteApplied.
 */
package unnamed;

final class SyncOnceTask implements Runnable {

    final LinkJsBridge bridge;


    SyncOnceTask(LinkJsBridge linkJsBridge) {
        super();
        this.bridge = linkJsBridge;
        return;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        LinkSyncFragment fragment = this.bridge.fragment;
        // The mode must be set before the sync starts, because onRemoteApplied only reports back
        // while in SYNC_ONCE.
        fragment.mode = FragmentState.SYNC_ONCE;
        NodeRegistry.getInstance()
                .startSyncOnce();
        return;
    }

}
