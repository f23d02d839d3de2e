/*
 * Records a visit for the URL of each open tab on the UI thread, giving earlier tabs more weight.
 */
package unnamed;

final class PredictorUpdateRunnable implements Runnable {
   final TrafficPredictor predictor;

   PredictorUpdateRunnable(TrafficPredictor predictor) {
      super();
      this.predictor = predictor;
   }

   @Override
   public final void run() {
      int[] ids = AppModule.instance.tabManager.getTabIds();

      // Earlier entries get a higher visit weight.
      for(int index = 0; index < ids.length; ++index) {
         // With 3 tabs the weights are 2, 1 and 0, so the last tab adds no count.
         this.predictor.recordVisit(AppModule.instance.tabManager.getTabUrl(ids[index]), ids.length - 1 - index);
      }

   }
}
