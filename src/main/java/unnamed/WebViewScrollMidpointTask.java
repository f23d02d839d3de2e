/*
 * Calls scrollPage with true when the owner's startY lies past the vertical midpoint (500 in an
 * 800-pixel view gives true), with false as second argument.
 */
package unnamed;

final class WebViewScrollMidpointTask implements Runnable {
    final BrowserWebView owner;

    WebViewScrollMidpointTask(BrowserWebView view) {
        owner = view;
    }

    @Override
    public final void run() {
        owner.scrollPage(owner.startY > owner.getHeight() / 2, false);
    }
}
