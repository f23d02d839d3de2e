package unnamed;

/**
 * The traffic of the app since the last reading: bytes received and sent, each with a flag
 * telling that it was measured.
 */
public final class TrafficRecord {
    public int rxBytes;
    public int txBytes;
    private boolean rxBytesSet;
    private boolean txBytesSet;

    public void markRxBytesSet() {
        rxBytesSet = true;
    }

    public void markTxBytesSet() {
        txBytesSet = true;
    }

    public boolean hasRxBytes() {
        return rxBytesSet;
    }

    public boolean hasTxBytes() {
        return txBytesSet;
    }
}
