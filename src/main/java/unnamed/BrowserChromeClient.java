/*
 * Keeps the passport fragment's loading indicator and title bar in step with its WebView. The
 * indicator is hidden once progress passes 20 of 100 or once a page title arrives.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
    final PassportFragment fragment;

    BrowserChromeClient(PassportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        if (newProgress > 20) {
            this.fragment.hideProgress();
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        this.fragment.updateTitleBar(view, title);
        this.fragment.hideProgress();
    }
}
