package unnamed;

/**
 * State of the connection to the compression proxy.
 */
public final class ConnectionStatus {
    public static final int PENDING = 0;
    public static final int CONNECTED = 1;
    public static final int FAILED = 2;

    private ConnectionStatus() {
    }
}
