/*
 * Runs on the proxy thread: applies the host to the WebView through applyProxyForApi, ignoring its
 * result, then posts ProxyConfigDoneTask to the main handler so the thread gets shut down.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import org.apache.http.HttpHost;

final class ProxyConfigTask implements Runnable {
    final Context context;
    final HttpHost host;
    final Handler handler;

    ProxyConfigTask(Context context, HttpHost host, Handler handler) {
        this.context = context;
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final void run() {
        WebViewProxyManager.applyProxyForApi(context, host);
        WebViewProxyManager.mainHandler.post(new ProxyConfigDoneTask(this));
    }
}
