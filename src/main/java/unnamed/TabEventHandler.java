/*
 * Event-bus subscriber for a StartPageController. Events that change the lists refresh the pager
 * adapter. Startup caches the pager's first state and turns on interaction, and drawable changes
 * update the background. Busy start and end events drive a dimmer layer. They nest through a depth
 * counter, so the layer appears on the first start and goes away on the matching last end.
 */
package unnamed;

import android.util.SparseArray;

import com.opera.android.settings.SettingsManager;

final class TabEventHandler {
    final StartPageController host;
    /**
     * Set by the start that takes depth to 1, and cleared by the end that brings depth to zero or
     * below.
     */
    private LifecycleListener busyLock;
    private int depth;

    private TabEventHandler(StartPageController host) {
        this.host = host;
        this.depth = 0;
    }

    @Subscribe
    public final void onItemRemoved(ItemRemovedEvent event) {
        this.host.adapter.notifyDataSetChanged();
    }

    @Subscribe
    public final void onSearchScopeChanged(SearchScopeChangedEvent event) {
        this.host.adapter.notifyDataSetChanged();
    }

    @Subscribe
    public final void onBusyEnd(BusyEndEvent event) {
        // Ends must not outnumber starts. For example, start, start, end, end shows the layer once
        // and hides it on the second end.
        if (--this.depth <= 0) {
            assert this.busyLock != null;

            this.host.dimmer.hideLayer(this.busyLock);
            this.busyLock = null;
        }

    }

    @Subscribe
    public final void onBusyStart(BusyStartEvent event) {
        // Only the call that takes depth from 0 to 1 creates a ProgressCallback and shows it.
        if (++this.depth <= 1) {
            assert this.busyLock == null;

            this.busyLock = new ProgressCallback(this);
            this.host.dimmer.showLayer(this.busyLock);
        }

    }

    @Subscribe
    public final void onReload(ReloadEvent event) {
        this.host.adapter.notifyDataSetChanged();
    }

    @Subscribe
    public final void onStartup(StartupEvent event) {
        // The pager's state goes into the shared static cache only on the first startup;
        // TabPresenter.resume later restores from that cache.
        if (StartPageController.cache == null) {
            StartPageController.cache = new SparseArray<>();
            this.host.pager.saveHierarchyState(StartPageController.cache);
        }

        // Once the app is up, the start page takes swipes between its pages.
        StartPageController.enableInteraction(this.host);
        // The default-browser prompt appears only when the launch count setting is exactly 2.
        if (SettingsManager.getInstance().getIntValue("launch_count") == 2) {
            DefaultBrowserUtils.showDefaultBrowserPrompt();
        }

    }

    @Subscribe
    public final void onDrawableChanged(DrawableHolder event) {
        StartPageController.updateBackground(this.host, event.flag, event.drawable);
    }

    @Subscribe
    public final void onShareCard(ShareCard event) {
        this.host.adapter.notifyDataSetChanged();
    }

    TabEventHandler(StartPageController host, byte marker) {
        this(host);
    }
}
