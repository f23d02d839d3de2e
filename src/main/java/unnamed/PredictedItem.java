/*
 * A traffic item built from a matched URL filter, holding the visit count that TrafficPredictor
 * turns into its weight.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class PredictedItem extends TrafficDataItem {
   /**
    * Grows as further visits to the same filter are recorded.
    */
   public int count;
   final TrafficPredictor owner;
   private final float baseWeight;

   public PredictedItem(TrafficPredictor owner, Drawable icon, String title, String host, String sourceId, String subtitle, int count) {
      super(icon, title, host, sourceId, subtitle);
      this.owner = owner;
      this.baseWeight = 1.5F;
      this.count = count;
   }
}
