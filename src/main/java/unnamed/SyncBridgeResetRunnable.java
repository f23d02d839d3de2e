/*
 * Runnable that resets the tabs through PassportUtils, then marks the given bridge's host as not
 * showing.
 */
package unnamed;

final class SyncBridgeResetRunnable implements Runnable {

   final SyncJsBridge bridge;

   SyncBridgeResetRunnable(SyncJsBridge bridge) {
      this.bridge = bridge;
   }

   @Override
   public final void run() {
      PassportUtils.resetTabs();
      this.bridge.host.setShowing(false);
   }
}
