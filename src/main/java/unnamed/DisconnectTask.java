package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.opera.android.turbo.TurboService;

/**
 * Runs off the main thread: asks TurboService to stop its proxy once compression is no longer in
 * use.
 */
final class DisconnectTask implements Runnable {
    final TurboProxy proxy;

    DisconnectTask(TurboProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        Parcel data = Parcel.obtain();
        try {
            synchronized (proxy.lock) {
                if (proxy.service != null) {
                    proxy.service.transact(TurboService.DISCONNECT, data, null, 0);
                }
                TurboProxy.resetLastRequestTime(proxy);
                TurboProxy.resetLastResponseTime(proxy);
            }
        } catch (RemoteException e) {
            // The service is gone; its disconnection is reported to the service connection.
        } finally {
            data.recycle();
        }
        proxy.pendingState = -1;
        proxy.mode = ConnectionStatus.PENDING;
        proxy.scheduleUpdate();
    }
}
