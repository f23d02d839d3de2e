package unnamed;

/**
 * Runs on the main thread after each turbo change: starts or stops the service's proxy so that it
 * follows the compression setting, then points the WebView at the proxy (or at none).
 */
final class UpdateTask implements Runnable {
    final TurboProxy proxy;

    UpdateTask(TurboProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        boolean useTurbo = WebViewProxyManager.shouldUseTurbo(proxy.context);
        synchronized (proxy.lock) {
            // pendingState is 1 while a connect runs and 0 while a disconnect runs. A failed
            // connect is not retried until the network changes.
            if (proxy.service != null && proxy.startupTimer == null && proxy.pendingState < 0) {
                if (useTurbo && proxy.getState() <= 0 && proxy.getMode() != ConnectionStatus.FAILED) {
                    proxy.pendingState = 1;
                    new Thread(proxy.connectTask, "TurboConnect").start();
                } else if (!useTurbo && proxy.getState() > 0) {
                    proxy.pendingState = 0;
                    new Thread(proxy.disconnectTask, "TurboDisconnect").start();
                }
            }
        }
        WebViewProxyManager.applyProxy(proxy.context);
    }
}
