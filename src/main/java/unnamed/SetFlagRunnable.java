/*
 * Enables or disables the tab named tabName through PassportUtils when run. The name must be a key
 * of PassportUtils.tabIndexes.
 */
package unnamed;

final class SetFlagRunnable implements Runnable {

   final SyncJsBridge bridge;
   final String tabName;
   final boolean enabled;


   SetFlagRunnable(SyncJsBridge bridge, String tabName, boolean enabled) {
      this.bridge = bridge;
      this.tabName = tabName;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      PassportUtils.setTabEnabled(this.tabName, this.enabled);
   }
}
