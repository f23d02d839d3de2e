/*
 * Posted onto the proxy thread's handler, so Looper.myLooper() is that thread's looper and
 * quitting it ends the thread.
 */
package unnamed;

import android.os.Looper;

final class ProxyLooperQuitTask implements Runnable {
    final ProxyConfigDoneTask configDoneTask;

    ProxyLooperQuitTask(ProxyConfigDoneTask proxyConfigDoneTask) {
        configDoneTask = proxyConfigDoneTask;
    }

    @Override
    public final void run() {
        Looper.myLooper().quit();
    }
}
