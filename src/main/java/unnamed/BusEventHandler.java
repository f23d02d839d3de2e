/*
 * Event-bus subscriber owned by PcsDownloadManager and registered on the main executor. It shows a
 * toast for a Flags event with both values false, and it runs the actions parked on loginActions
 * when connectivity returns.
 */
package unnamed;

final class BusEventHandler {

    final PcsDownloadManager manager;

    private BusEventHandler(PcsDownloadManager manager) {
        this.manager = manager;
    }

    BusEventHandler(PcsDownloadManager manager, byte marker) {
        this(manager);
    }

    @Subscribe
    public final void onAuthEvent(Flags flags) {
        // The toast appears only when both flags are false.
        if (!flags.first && !flags.second)
            ThemedToast.makeText(DeviceInfo2.getMainActivity(), 0x7f0902d0, ThemedToast.LENGTH_SHORT).show();
    }

    @Subscribe
    public final void onLoginEvent(NetworkState2 networkState) {
        // Both checks must hold. runAll empties loginActions first, so each parked action runs
        // once.
        if (networkState.hasNetworkInfo && networkState.connected) {
            PcsDownloadManager.runAll(manager.loginActions);
        }
    }
}
