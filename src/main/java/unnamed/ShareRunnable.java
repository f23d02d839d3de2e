/*
 * Main-thread step of an in-page share request. It posts a ShareData2 on the EventBus only when
 * the WebView's current URL passes the host pattern. lookingAt anchors the match at the start of
 * the URL, so the scheme, optional subdomains, host and optional port must come first. A URL that
 * contains the host only later on fails.
 */
package unnamed;

import java.util.regex.Pattern;

final class ShareRunnable implements Runnable {
    final String extra;
    final String text;
    final String title;
    final String uri;
    final ShareBridge bridge;

    ShareRunnable(ShareBridge bridge, String title, String text, String uri, String extra) {
        this.bridge = bridge;
        this.title = title;
        this.text = text;
        this.uri = uri;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Only pages hosted on the browser's own site may trigger a share.
        if (Pattern.compile("http(s)?://([\\w-]+\\.)*browser\\.example(:\\d+)?(/|$)").matcher(this.bridge.webView.getUrl()).lookingAt()) {
            EventBus.post(new ShareData2(this.title, this.text, this.uri, this.extra));
        }
    }
}
