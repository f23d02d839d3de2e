/*
 * Posted by JsBridge.setFullscreen, so the tab's fullscreen state changes on the main thread and
 * not on the JavaScript thread.
 */
package unnamed;

final class SetFullscreenTask implements Runnable {
    final JsBridge bridge;
    final boolean fullscreen;

    SetFullscreenTask(JsBridge jsBridge, boolean z) {
        this.bridge = jsBridge;
        this.fullscreen = z;
    }

    @Override
    public final void run() {
        this.bridge.tab.setFullscreen(this.fullscreen);
    }
}
