package unnamed;

/**
 * Sends the turbo service the settings that change while it runs: the image mode, the concise
 * page setting and the connection type.
 */
final class TurboProxyEventListener {
    final TurboProxy proxy;

    private TurboProxyEventListener(TurboProxy proxy) {
        this.proxy = proxy;
    }

    TurboProxyEventListener(TurboProxy proxy, byte unused) {
        this(proxy);
    }

    @Subscribe
    public final void onSettingChanged(TextEvent event) {
        if ("image_mode".equals(event.text) || "load_images".equals(event.text)) {
            TurboProxy.sendImagesSetting(proxy);
        } else if ("turbo_concise_page_enable".equals(event.text)) {
            TurboProxy.sendConcisePageSetting(proxy);
        }
    }

    @Subscribe
    public final void onNetworkChanged(NetworkState2 state) {
        if (state.connected) {
            TurboProxy.sendConnectionType(proxy);
        }
    }
}
