/*
 * Makes one CONNECT call to TurboService under proxy.lock, after resetting the proxy's request and
 * response times. It then passes the int reply to TurboProxy.handleConnectResult.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.opera.android.turbo.TurboService;

/**
 * Runs off the main thread: asks TurboService to start its proxy and records the result as the
 * turbo proxy's mode.
 */
final class ConnectTask implements Runnable {
    final TurboProxy proxy;

    ConnectTask(TurboProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        // Stays 1 when there is no service, when transact returns false or when the service dies.
        int result = 1;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            synchronized (proxy.lock) {
                TurboProxy.resetLastRequestTime(proxy);
                TurboProxy.resetLastResponseTime(proxy);
                if (proxy.service != null && proxy.service.transact(TurboService.CONNECT, data, reply, 0)) {
                    result = reply.readInt();
                }
            }
        } catch (RemoteException e) {
            result = 1;
        } finally {
            data.recycle();
            reply.recycle();
        }
        // Reset to -1 before the result is handled, whatever the outcome.
        proxy.pendingState = -1;
        TurboProxy.handleConnectResult(proxy, result);
    }
}
