/*
 * Re-runs the owner's onScrollChanged with the current offset as both new and old values, only
 * while the view has a parent.
 */
package unnamed;

final class WebViewScrollSyncTask implements Runnable {
    final BrowserWebView owner;

    WebViewScrollSyncTask(BrowserWebView view) {
        owner = view;
    }

    @Override
    public final void run() {
        if (owner.getParent() != null) {
            owner.onScrollChanged(owner.getScrollX(), owner.getScrollY(), owner.getScrollX(), owner.getScrollY());
        }
    }
}
