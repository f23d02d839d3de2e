/*
 * Event bus subscriber, registered by WebViewProxyManager for the main executor role, that keeps
 * the WebView proxy and Turbo state in step with setting and network changes.
 */
package unnamed;

import android.content.Context;

import org.apache.http.HttpHost;

final class ProxyEventSubscriber {
    ProxyEventSubscriber() {
    }

    @Subscribe
    public final void onSettingChanged(TextEvent textEvent) {
        if (textEvent.text.equals("compression")) {
            WebViewProxyManager.updateTurbo();
        } else if (("turbo_wifi_enable".equals(textEvent.text)) && (DeviceInfo.isWifiConnected(DeviceInfo2.getAppContext()))) {
            WebViewProxyManager.updateTurbo();
        }
    }

    @Subscribe
    public final void onNetworkChanged(NetworkChangedEvent event) {
        Context context = DeviceInfo2.getAppContext();
        // The network-supplied proxy is used only when Turbo should be off. Otherwise the
        // configurer's host, the Turbo proxy while it runs, applies.
        if ((event.isProxyEnabled()) && (!WebViewProxyManager.shouldUseTurbo(context))) {
            WebViewProxyManager.setProxy(context, new HttpHost(event.host, event.port));
        } else {
            WebViewProxyManager.applyProxy(context);
        }
    }

    @Subscribe
    public final void onStateChanged(NetworkState2 networkState) {
        // Every network state change resets the mode to PENDING before anything else.
        WebViewProxyManager.turboController.mode = ConnectionStatus.PENDING;
        if (!networkState.connected) {
            // Clearing the stored type and name makes the next connection compare against -1 and
            // an empty name, not against the network seen before the drop.
            WebViewProxyManager.resetNetworkState();
        }
        if ((networkState.hasNetworkInfo) && (networkState.connected)) {
            String s = DeviceInfo.getApnExtraInfo(DeviceInfo2.getAppContext());
            if (s == null) {
                // A missing APN extra info is stored as "WIFI", so leaving and rejoining Wi-Fi
                // compares equal by name.
                s = "WIFI";
            }
            int networkType = DeviceInfo.getNetworkType2(DeviceInfo2.getAppContext());
            if ((networkType != WebViewProxyManager.lastNetworkType) || (!s.equals(WebViewProxyManager.lastNetworkName))) {
                WebViewProxyManager.lastNetworkType = networkType;
                WebViewProxyManager.lastNetworkName = s;
                // A changed type or name marks the controller active, which updateTurbo then sends
                // to the Turbo service as 1. Example: moving from "WIFI" to a named APN sets it.
                WebViewProxyManager.turboController.active = true;
            }
            WebViewProxyManager.turboController.scheduleStart();
            WebViewProxyManager.updateTurbo();
        }
    }
}
