/*
 * A traffic item created from a preinstalled favorite, with no icon or subtitle, that users may
 * remove.
 */
package unnamed;

final class RemoteFilterItem extends TrafficDataItem {
   final RemoteConfigPredictor owner;

   public RemoteFilterItem(RemoteConfigPredictor owner, String title, String host, String sourceId) {
      super(null, title, host, sourceId, null);
      this.owner = owner;
   }

   @Override
   public final boolean isRemovable() {
      return true;
   }
}
