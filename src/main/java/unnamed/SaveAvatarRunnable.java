/*
 * Stores url as the current account's head portrait URL when run.
 */
package unnamed;

final class SaveAvatarRunnable implements Runnable {

   final SyncJsBridge bridge;
   final String url;

   SaveAvatarRunnable(SyncJsBridge bridge, String url) {
      this.bridge = bridge;
      this.url = url;
   }

   @Override
   public final void run() {
      UserAccountManager.getInstance().setHeadPortraitUrl(this.url);
   }
}
