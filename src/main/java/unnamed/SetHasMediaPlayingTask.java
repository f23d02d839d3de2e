/*
 * Posted by JsBridge.setHasMediaPlaying, and it checks contents again when it runs, because that
 * happens after the call that queued it has returned.
 */
package unnamed;

final class SetHasMediaPlayingTask implements Runnable {
    final JsBridge bridge;
    final boolean hasMedia;

    SetHasMediaPlayingTask(JsBridge jsBridge, boolean z) {
        this.bridge = jsBridge;
        this.hasMedia = z;
    }

    @Override
    public final void run() {
        if (this.bridge.tab.contents != null) {
            this.bridge.tab.contents.setHasMediaPlaying(this.hasMedia);
        }
    }
}
