/*
 * Posted by JsBridge.webTouchOver; when contents exist and are not fullscreen, it clears the tab's
 * disallow-intercept flag.
 */
package unnamed;

final class WebTouchOverTask implements Runnable {
    final JsBridge bridge;

    WebTouchOverTask(JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public final void run() {
        if (this.bridge.tab.contents != null && !this.bridge.tab.contents.isFullscreen()) {
            this.bridge.tab.setDisallowIntercept(false);
        }
    }
}
