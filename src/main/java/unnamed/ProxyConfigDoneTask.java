/*
 * Runs on the main handler after a proxy change: it asks the proxy thread, if still alive, to quit
 * its looper, then clears WebViewProxyManager.proxyThread so the next setProxy starts a fresh
 * thread.
 */
package unnamed;

final class ProxyConfigDoneTask implements Runnable {
    final ProxyConfigTask configTask;

    ProxyConfigDoneTask(ProxyConfigTask proxyConfigtask) {
        configTask = proxyConfigtask;
    }

    @Override
    public final void run() {
        if ((WebViewProxyManager.proxyThread != null) && (WebViewProxyManager.proxyThread.isAlive())) {
            configTask.handler.post(new ProxyLooperQuitTask(this));
        }
        WebViewProxyManager.proxyThread = null;
    }

}
