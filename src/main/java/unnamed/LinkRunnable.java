/*
 * Runs a link on the owner's pending tab at run time: a b: URL refreshes that tab when its load
 * state is supported, and any other URL is opened as a UI link.
 */
package unnamed;

final class LinkRunnable implements Runnable {
    final BrowserTabController owner;
    final String url;

    LinkRunnable(BrowserTabController owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        if (this.url.startsWith("b:") && BrowserModes.isSupported(this.owner.pendingTab.getLoadState())) {
            this.owner.pendingTab.refresh();
        } else {
            this.owner.pendingTab.openUrlWithSource(this.url, NavigationSource.UiLink, null);
        }
    }
}
