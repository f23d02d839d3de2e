/*
 * Mirrors the page loaded in the link fragment's WebView: console output is swallowed, and each
 * page title is copied into the fragment's title bar.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LinkChromeClient extends WebChromeClient {

    final LinkSyncFragment fragment;


    LinkChromeClient(LinkSyncFragment linkSyncFragment) {
        super();
        this.fragment = linkSyncFragment;
        return;
    }

    @Override  // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled, so WebView does not pass it on to
        // its default logging.
        return true;
    }

    @Override  // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String screenTitle) {
        this.fragment.titleView.setText(screenTitle);
        return;
    }

}
