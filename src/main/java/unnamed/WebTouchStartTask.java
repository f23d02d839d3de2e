/*
 * Posted by JsBridge.webTouchStart. When contents exist, it sets the tab's disallow-intercept flag
 * from the press and fullscreen state, and for the current tab it makes the contents focusable
 * only while hovering.
 */
package unnamed;

final class WebTouchStartTask implements Runnable {
    final JsBridge bridge;
    final boolean isPressed;
    final boolean isHovering;

    WebTouchStartTask(JsBridge jsBridge, boolean z, boolean z2) {
        this.bridge = jsBridge;
        this.isPressed = z;
        this.isHovering = z2;
    }

    @Override
    public final void run() {
        if (this.bridge.tab.contents != null) {
            // For example, isPressed false while the contents are fullscreen still passes true.
            this.bridge.tab.setDisallowIntercept(isPressed || this.bridge.tab.contents.isFullscreen());
            if (this.bridge.tab.isCurrent()) {
                this.bridge.tab.contents.setFocusable(this.isHovering);
            }
        }
    }
}
