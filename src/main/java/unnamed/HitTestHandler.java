/*
 * Delivers a hit test result to the tab as a HitTestInfo built with the message's "src" and "url"
 * extras, then sets longPressed so later moves are consumed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

final class HitTestHandler extends Handler {
    final BrowserWebView webView;

    HitTestHandler(BrowserWebView browserWebView) {
        webView = browserWebView;
    }

    @Override
    public final void handleMessage(Message message) {
        WebView.HitTestResult hitTestResult = (WebView.HitTestResult) message.obj;
        webView.tab.onKeyEvent(new HitTestInfo(webView, hitTestResult, message.getData().getString("src"), message.getData().getString("url")));
        webView.longPressed = true;
    }
}
