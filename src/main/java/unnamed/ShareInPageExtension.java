/*
 * WebView extension with priority WebViewScripts.FIRST that enables JavaScript and exposes a
 * ShareBridge to page scripts under the name "ShareInPage".
 */
package unnamed;

import android.webkit.WebView;

public final class ShareInPageExtension implements WebViewExtension {

    @Override
    public final int getPriority() {
        return WebViewScripts.FIRST;
    }

    @Override
    public final void attachTo(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ShareBridge(webView), "ShareInPage");
    }
}
