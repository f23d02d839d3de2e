/*
 * Posted by JsBridge.preload. On the main thread, the last open tab loads the URL into a
 * background part at once, and any other tab stores the URL and referrer on itself instead.
 */
package unnamed;

final class PreloadTask implements Runnable {
    final JsBridge bridge;
    final String referrer;
    final String url;

    PreloadTask(JsBridge jsBridge, String str, String str2) {
        this.bridge = jsBridge;
        this.url = str;
        this.referrer = str2;
    }

    @Override
    public final void run() {
        Tab tab = this.bridge.tab;
        if (tab.isLastOpenTab()) {
            tab.tabManager.loadBackgroundPart(this.url, this.referrer);
        } else {
            tab.savedUrl = this.url;
            tab.savedReferrer = this.referrer;
        }
    }
}
