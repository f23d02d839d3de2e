package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRouteParams;

/**
 * Says which proxy a connection should use. The browser's own HTTP requests use the network's
 * proxy (the system's proxy settings); the WebView uses the turbo service's local proxy while
 * compression is in use and the service runs, otherwise the network's proxy.
 */
public final class ProxyConfigurer {
    private ProxyConfigurer() {
    }

    /** The network's HTTP proxy, or null when there is none. */
    public static HttpHost getProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        int port = 80;
        try {
            port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException e) {
            // The default port stays.
        }
        return new HttpHost(host, port);
    }

    /** The proxy for a connection to the given address; Proxy.NO_PROXY for a direct one. */
    public static Proxy getProxy(Context context, URI uri) {
        ProxySelector selector = ProxySelector.getDefault();
        List<Proxy> proxies = selector == null ? null : selector.select(uri);
        return proxies == null || proxies.isEmpty() ? Proxy.NO_PROXY : proxies.get(0);
    }

    /** Sets the client's default proxy to the one for the given address (none for a direct one). */
    public static void configure(HttpClient client, Context context, URI uri) {
        Proxy proxy = getProxy(context, uri);
        HttpHost host = null;
        if (proxy.type() == Proxy.Type.HTTP && proxy.address() instanceof InetSocketAddress) {
            InetSocketAddress address = (InetSocketAddress) proxy.address();
            host = new HttpHost(address.getHostString(), address.getPort());
        }
        ConnRouteParams.setDefaultProxy(client.getParams(), host);
    }

    /** The proxy the WebView should use. The state of a running turbo service is its proxy's port. */
    static HttpHost getProxyHost(Context context) {
        int port = WebViewProxyManager.turboController.getState();
        if (port > 0 && WebViewProxyManager.shouldUseTurbo(context)) {
            return new HttpHost("localhost", port);
        }
        return getProxy(context);
    }

    /** The WebView's proxy listener reads the system properties, not the intent, before API 21. */
    static boolean isLegacyProxy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
