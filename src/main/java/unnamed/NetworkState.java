package unnamed;

/**
 * Kinds of network connection; every connection that is not Wi-Fi counts as mobile.
 */
public final class NetworkState {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int OTHER = MOBILE;

    private NetworkState() {
    }
}
