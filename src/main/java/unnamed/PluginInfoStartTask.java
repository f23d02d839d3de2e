/*
 * Entry action for a plugin. It posts a navigation request to its PluginInfo's entry URL, marked
 * as a UI link.
 */
package unnamed;

final class PluginInfoStartTask implements Runnable {
    final PluginManager owner;
    final PluginInfo info;

    PluginInfoStartTask(PluginManager owner, PluginInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        EventBus.post(new NavigationRequest(info.entryUrl, NavigationSource.UiLink, LinkSource.ENTRY));
    }
}
