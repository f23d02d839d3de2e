/*
 * Event-bus subscriber that copies the mobile flag of each NetworkState2 event into the tracker's
 * dataUsageEnabled field.
 */
package unnamed;

public final class DataUsageEventHandler {
    private DataUsageEventHandler(DataUsageTracker dataUsage) {
        this.dataUsage = dataUsage;
    }

    public DataUsageEventHandler(DataUsageTracker dataUsage, byte b) {
        this(dataUsage);
    }

    final DataUsageTracker dataUsage;

    @Subscribe public final void onDataUsageEvent(NetworkState2 state) {
        dataUsage.dataUsageEnabled = state.mobile;
    }
}
