/*
 * Snapshot of the active network, taken once by fromContext: whether any network info exists,
 * whether it is available and connected, whether it is mobile, and whether its mobile subtype is a
 * slow one.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkState2 {
    public final boolean hasNetworkInfo;
    public final boolean available;
    public final boolean connected;
    public final boolean mobile;
    public final boolean isSlowMobile;

    /**
     * Private, so instances come only from fromContext.
     */
    private NetworkState2(boolean hasNetworkInfo, boolean available,
                          boolean connected, boolean mobile, boolean isSlowMobile) {
        this.hasNetworkInfo = hasNetworkInfo;
        this.available = available;
        this.connected = connected;
        this.mobile = mobile;
        this.isSlowMobile = isSlowMobile;
    }

    public static NetworkState2 fromContext(Context context) {
        NetworkInfo networkInfo = DeviceInfo.getActiveNetworkInfo2(context);
        boolean available = false;
        boolean connected = false;
        boolean mobile = false;
        boolean isSlowMobile = false;

        // With no active network info, every flag stays false, including hasNetworkInfo.
        if (networkInfo != null) {
            available = networkInfo.isAvailable();
            connected = networkInfo.isConnected();
            // Type 0 is ConnectivityManager.TYPE_MOBILE; only for that type is the subtype
            // inspected.
            mobile = (networkInfo.getType() == 0);
            if (mobile) {
                // 1xRTT, iDEN, EDGE, GPRS and CDMA count as slow; any other subtype, for example
                // LTE, leaves isSlowMobile false.
                switch (networkInfo.getSubtype()) {

                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        isSlowMobile = true;
                        break;

                    default:
                        break;
                }
            }
        }

        return new NetworkState2(networkInfo != null, available, connected,
                mobile, isSlowMobile);
    }
}
