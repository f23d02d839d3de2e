/*
 * Runnable that calls the static WebViewProxyManager.updateTurbo when run, so the update can be
 * posted to a handler or thread.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

public final class BackgroundStartupRunnable implements Runnable {
    final OperaMainActivity activity;

    public BackgroundStartupRunnable(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewProxyManager.updateTurbo();
    }
}
