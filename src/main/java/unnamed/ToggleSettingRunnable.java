/*
 * Applies the setting named by key through UserCenterHelper when run, treating any nonzero flag as
 * true and 0 as false.
 */
package unnamed;

final class ToggleSettingRunnable implements Runnable {

   final SyncJsBridge bridge;
   final String key;
   final int flag;

   ToggleSettingRunnable(SyncJsBridge bridge, String key, int flag) {
      this.bridge = bridge;
      this.key = key;
      this.flag = flag;
   }

   @Override
   public final void run() {
      UserCenterHelper.applySetting(this.key, this.flag != 0);
   }
}
