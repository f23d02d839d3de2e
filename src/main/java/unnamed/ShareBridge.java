/*
 * JavaScript bridge exposed to pages. nativeShare is called off the main thread, so it posts a
 * ShareRunnable to the main looper, and that runnable reads the held WebView to check the page
 * URL.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

final class ShareBridge extends Counter {

    final WebView webView;

    private final Handler handler;

    ShareBridge(WebView webView) {
        this.handler = new Handler(Looper.getMainLooper());
        this.webView = webView;
    }

    @JavascriptInterface
    public final void nativeShare(String title, String text, String uri, String extra) {
        this.handler.post(new ShareRunnable(this, title, text, uri, extra));
    }
}
