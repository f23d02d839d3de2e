/*
 * Handles plugin EventBus events for a PluginManager. When a known plugin's download completes, it
 * uninstalls silent downloads, installs the rest and, for package entries, posts DOWNLOADED. For a
 * status pair naming a known package, code 1 removes the plugin from pluginsByPackage and posts
 * INSTALLED, and code 2 posts FAILED.
 */
package unnamed;

final class DownloadEventHandler {

    final PluginManager owner;

    private DownloadEventHandler(final PluginManager owner) {
        this.owner = owner;
    }

    /**
     * Package-private entry point; the byte argument is ignored.
     */
    DownloadEventHandler(final PluginManager owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public void onDownloadEvent(final DownloadStateEvent event) {
        if (event.state != DownloadState2.COMPLETED) return;
        Plugin plugin = PluginManager.findPluginByKey(owner, event.download.id);
        if (plugin == null) return;
        if (event.download.silent) {
            PluginManager.uninstall(plugin);
        } else {
            owner.installPlugin(plugin);
        }
        if (plugin instanceof PackageEntry) {
            EventBus.post(ContentEvent.of(((PackageEntry) plugin).getPackageName(), PluginEventCode.DOWNLOADED));
        }
    }

    @Subscribe
    public void onStatusEvent(final IdLabelPair idLabelPair) {
        PackageEntry plugin = owner.findPluginByPackage(idLabelPair.message);
        if (plugin == null) return;
        if (idLabelPair.code == 1) {
            if (owner.pluginsByPackage.get(plugin) != null) {
                String packageName = idLabelPair.message;
                owner.pluginsByPackage.remove(plugin);
            }
            EventBus.post(ContentEvent.of(idLabelPair.message, PluginEventCode.INSTALLED));
        } else if (idLabelPair.code == 2) {
            EventBus.post(ContentEvent.of(idLabelPair.message, PluginEventCode.FAILED));
        }
        // Reached for any status code, so the plugin is re-initialised and its download requested
        // after each status event for a known package.
        plugin.init(DeviceInfo2.getAppContext());
        PluginManager.requestDownload(plugin);
    }
}
