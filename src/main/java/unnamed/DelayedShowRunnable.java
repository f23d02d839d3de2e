/*
 * Runs ProxyBrowserView.notifyListener for its view; setCurrentPart posts it after the pager's
 * last scroll duration.
 */
package unnamed;

final class DelayedShowRunnable implements Runnable {
   final ProxyBrowserView view;

   DelayedShowRunnable(ProxyBrowserView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      ProxyBrowserView.notifyListener(this.view);
   }
}
