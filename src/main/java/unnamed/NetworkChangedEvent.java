package unnamed;

/**
 * The network changed; carries the proxy the network supplies.
 */
public final class NetworkChangedEvent {
    public final String host;
    public final int port;
    public final boolean proxyEnabled;

    public NetworkChangedEvent(String host, int port, boolean proxyEnabled) {
        this.host = host;
        this.port = port;
        this.proxyEnabled = proxyEnabled;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }
}
