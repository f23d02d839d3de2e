/*
 * Event listener registered by DataUsageStats: it saves the counters and titles when the app
 * stops, and tracks the network state.
 */
package unnamed;

public final class UsageEventSubscriber {
   final DataUsageStats stats;

   private UsageEventSubscriber(DataUsageStats stats) {
      super();
      this.stats = stats;
   }

   public UsageEventSubscriber(DataUsageStats stats, byte unused) {
      this(stats);
   }

   @Subscribe
   public final void onIntValue(IntValue event) {
      // Only the stopped state triggers a save; other values are ignored.
      if(event.value == AppState.STOPPED) {
         IoUtils.saveCompressionStats(this.stats, SortMode.UNCOMPRESSED);
         TitleStore.save();
      }

   }

   @Subscribe
   public final void onNetworkState(NetworkState2 event) {
      // Decides whether addTraffic also updates the wifi and mobile counters.
      this.stats.compressionEnabled = event.mobile;
   }
}
