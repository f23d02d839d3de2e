/*
 * Defers announcing a newly attached tab: run wraps the host, the stored controller cast to
 * PageView, and the new Tab in a ProxyBrowserView and hands it to onTabAttached.
 */
package unnamed;

final class DeferredNewTab implements Runnable {
    final boolean flag;
    final Tab newTab;
    final Tab owner;
    final TabController request;

    @Override
    public void run() {
        owner.tabManager.uiCallbacks.onTabAttached(new ProxyBrowserView(owner.tabManager.host, (PageView)request, newTab), flag);
    }

    DeferredNewTab(Tab owner, TabController request, Tab newTab, boolean flag) {
        this.owner = owner;
        this.request = request;
        this.newTab = newTab;
        this.flag = flag;
    }
}
