package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.opera.android.turbo.TurboService;

import java.util.concurrent.TimeUnit;

/**
 * The turbo proxy's sender thread: hands the queued commands to TurboService one by one and ends
 * when the queue stays empty.
 */
final class CommandWorker implements Runnable {
    final TurboProxy proxy;

    CommandWorker(TurboProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        while (true) {
            Object command;
            try {
                command = proxy.pendingCommands.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                command = null;
            }
            if (command == null) {
                synchronized (proxy) {
                    if (proxy.pendingCommands.isEmpty()) {
                        TurboProxy.clearWorker(proxy);
                        return;
                    }
                }
                continue;
            }
            Parcel data = Parcel.obtain();
            try {
                data.writeString((String) command);
                synchronized (proxy.lock) {
                    if (proxy.service != null) {
                        proxy.service.transact(TurboService.COMMAND, data, null, 0);
                        proxy.lastRequestTime = System.currentTimeMillis();
                    }
                }
            } catch (RemoteException e) {
                // The service died; the command is dropped and the settings are sent again on reconnect.
            } finally {
                data.recycle();
            }
        }
    }
}
