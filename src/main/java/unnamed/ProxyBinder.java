package unnamed;

import android.os.Binder;
import android.os.Parcel;

import com.opera.android.turbo.TurboService;

/**
 * The callback binder the turbo proxy gives TurboService: takes the service's state (its proxy
 * port, 0 when stopped) and its log lines. When the proxy comes up, the current settings are sent.
 */
final class ProxyBinder extends Binder {
    final TurboProxy proxy;

    ProxyBinder(TurboProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        proxy.lastResponseTime = System.currentTimeMillis();
        switch (code) {
        case TurboService.CALLBACK_STATE:
            int state = data.readInt();
            TurboProxy.updateState(proxy, state);
            if (state > 0) {
                TurboProxy.sendImagesSetting(proxy);
                TurboProxy.sendOptionFlag(proxy);
                TurboProxy.sendFeatures(proxy);
                TurboProxy.sendConcisePageSetting(proxy);
                TurboProxy.sendConnectionType(proxy);
            }
            return true;
        case TurboService.CALLBACK_LOG:
            proxy.logger.receive(data.readString());
            return true;
        default:
            return false;
        }
    }
}
