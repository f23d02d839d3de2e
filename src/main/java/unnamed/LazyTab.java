/*
 * Holds a tab slot for BrowserTabController and creates its ProxyBrowserView only when first asked
 * for it. Until then it keeps the saved history, which setTab applies to the view once and then
 * drops. getHistoryItem answers from that history before creation and from the view after it.
 */
package unnamed;

final class LazyTab {
    ProxyBrowserView tab;
    final BrowserTabController owner;
    private TabList pendingHistory;

    LazyTab(BrowserTabController owner, TabList history) {
        this.owner = owner;
        // Only keep a history that has a valid selection and at least one entry
        if (history.getIndex() == -1 || history.getCount() == 0) {
            this.pendingHistory = null;
        } else {
            this.pendingHistory = history;
        }
    }

    LazyTab(BrowserTabController owner, ProxyBrowserView tab) {
        this.owner = owner;
        this.setTab(tab);
    }

    // Creates the tab on first access, restoring the pending history if there is one
    public final ProxyBrowserView getTab() {
        if (this.tab == null) {
            int state;
            if (this.pendingHistory != null) {
                if (this.tab != null) {
                    state = this.tab.getLoadState();
                } else {
                    state = this.owner.fragment.connectionType;
                }
                String title = null;
                if (this.pendingHistory.getCount() > 0) {
                    title = this.pendingHistory.getTab(this.pendingHistory.getIndex()).getTitle();
                    // With entries, the created view gets a fresh id from
                    // BrowserTabController.nextTabId() instead of the fragment's connectionType,
                    // along with the selected entry's title.
                    state = BrowserTabController.nextTabId();
                }
                this.setTab(this.owner.fragment.createView(state, title));
            } else {
                this.setTab(this.owner.fragment.createDefaultView());
            }
        }
        return this.tab;
    }

    public final void attachLoadCallback(EventListener callback, int primaryValue, int secondaryValue) {
        if (this.tab != null) {
            BrowserTabController.attachForwardingListener(this.owner, callback, primaryValue, secondaryValue);
        } else if (callback != null) {
            callback.onEvent((RefCountedImage) null);
        }
    }

    final void setTab(ProxyBrowserView tab) {
        this.tab = tab;
        // Makes the controller the view's UI callbacks; a null tab throws here.
        this.tab.uiCallbacks = this.owner;
        if (this.pendingHistory != null) {
            this.tab.setLayer(this.pendingHistory, false);
            this.pendingHistory = null;
        }
    }

    public final TabList getHistoryItem() {
        return this.tab == null ? this.pendingHistory : this.tab.getTab();
    }
}
