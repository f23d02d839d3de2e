/*
 * Links the turbo proxy to TurboService. On connect it stores the service binder, registers the
 * proxy's callback binder with the service, then schedules an update. On disconnect it clears the
 * binder, resets the connection mode and reports a lost state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.opera.android.turbo.TurboService;

/**
 * The turbo proxy's connection to TurboService: keeps the service binder, hands the service the
 * proxy's callback binder, and lets the update task decide what to do next.
 */
final class ProxyServiceConnection implements ServiceConnection {
    final TurboProxy proxy;

    ProxyServiceConnection(TurboProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Service and bound change together under the proxy's lock, so code that takes that lock
        // sees them consistent.
        synchronized (proxy.lock) {
            proxy.service = binder;
            proxy.bound = true;
            Parcel data = Parcel.obtain();
            try {
                data.writeStrongBinder(proxy.binderStub);
                binder.transact(TurboService.REGISTER, data, null, 0);
            } catch (RemoteException e) {
                // If registration fails, service is cleared but bound stays true.
                proxy.service = null;
            } finally {
                data.recycle();
            }
        }
        // Runs outside the lock and runs whether or not registration succeeded.
        proxy.scheduleUpdate();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (proxy.lock) {
            proxy.service = null;
            proxy.bound = false;
        }
        TurboProxy.clearConnected(proxy);
        proxy.mode = ConnectionStatus.PENDING;
        // -1 marks a lost connection, below the 0 that the callback binder reports for a stopped
        // service.
        TurboProxy.updateState(proxy, -1);
    }
}
