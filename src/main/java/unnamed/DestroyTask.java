package unnamed;

import android.view.ViewGroup;

/**
 * Last step of WebviewBrowserView.destroy, run on the UI thread: the WebView is taken off screen
 * and destroyed.
 */
final class DestroyTask implements Runnable {
    final WebviewBrowserView view;

    DestroyTask(WebviewBrowserView view) {
        this.view = view;
    }

    @Override
    public void run() {
        BrowserWebView webView = view.webView;
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
