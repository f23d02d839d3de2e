package unnamed;

/**
 * Runnable that evaluates the stored string as JavaScript in the owner's WebView, and skips it if
 * the view was destroyed before it ran.
 */
final class DeferredUrlLoadTask implements Runnable {
    final WebviewBrowserView owner;
    final String url;

    DeferredUrlLoadTask(WebviewBrowserView view, String s) {
        owner = view;
        url = s;
    }

    @Override
    public final void run() {
        if (!owner.destroyed) {
            WebSettingsHelper.evalJavascript(owner.webView, url);
        }
    }
}
