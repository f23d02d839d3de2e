package unnamed;

final class ResetStateRunnable implements Runnable {

   final SyncJsBridge bridge;

   ResetStateRunnable(SyncJsBridge bridge) {
      this.bridge = bridge;
   }

   @Override
   public final void run() {
      PassportUtils.resetTabs();
      this.bridge.host.setShowing(false);
   }
}
