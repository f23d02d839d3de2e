/*
 * Runs, after being posted from shouldOverrideUrl, a navigation that the tab declined to keep. It
 * does nothing once the owning tab is closed.
 */
package unnamed;

final class DeferredUrlLoad implements Runnable {
    final Tab owner;
    final String url;

    @Override
    public void run() {
        if (owner.closed) {
            return;
        }
        // A preload for the same host, ignoring www, is reused by forcing it to load and then
        // showing it; otherwise a new part opens and a history-clearing event is posted.
        if (owner.tabManager.preloadPart != null
                && UrlUtils.sameHostIgnoringWww(url,owner.tabManager.preloadPart.pendingUrl)) {
            owner.tabManager.preloadPart.forceLoad = true;
            owner.tabManager.showPreloadedPart();
        } else {
            owner.tabManager.openNewPart(url, NavigationSource.UiLink, owner.url);
            EventBus.post(new ClearHistoryEvent(null, false));
        }
    }

    DeferredUrlLoad(Tab owner, String url) {
        this.owner = owner;
        this.url = url;
    }
}
