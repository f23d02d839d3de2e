/*
 * Bus subscriber owned by one PluginItemView. It refreshes the view only for events about that
 * view's plugin: plugin changes are matched by object identity, and download events by comparing
 * the download id with the plugin key.
 */
package unnamed;

final class PluginEventListener {
    final PluginItemView view;

    private PluginEventListener(PluginItemView view) {
        this.view = view;
    }

    PluginEventListener(PluginItemView view, byte ignored) {
        this(view);
    }

    @Subscribe
    public final void onPluginChanged(EntryWrapper event) {
        if (this.view.plugin == event.info) {
            this.view.updateViews();
        }
    }

    @Subscribe
    public final void onProgressEvent(DownloadProgressEvent2 event) {
        if (event.download.id.equals(this.view.plugin.getKey())) {
            this.view.showProgress(event);
        }
    }

    @Subscribe
    public final void onStateEvent(DownloadStateEvent event) {
        if (event.download.id.equals(this.view.plugin.getKey())) {
            this.view.updateDownloadState(event.state);
            // A state change can switch between the progress and details panels, so the buttons
            // are recomputed as well.
            this.view.updateButtons();
        }
    }
}
