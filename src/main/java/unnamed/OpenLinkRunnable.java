/*
 * Opens a link by posting a LoginEvent, then a navigation request for url marked as a link. The
 * request targets a new tab when newTab is set and the same tab otherwise.
 */
package unnamed;

final class OpenLinkRunnable implements Runnable {

   final SyncJsBridge bridge;
   final String url;
   final boolean newTab;

   OpenLinkRunnable(SyncJsBridge bridge, String url, boolean newTab) {
      this.bridge = bridge;
      this.url = url;
      this.newTab = newTab;
   }

   @Override
   public final void run() {
      EventBus.post(new LoginEvent());
      EventBus.post(new NavigationRequest(this.url, NavigationSource.Link, this.newTab?LinkSource.NEW_TAB:LinkSource.SAME_TAB));
   }
}
