/*
 * Posted after a page finishes loading. If the fragment is not yet added, it announces the
 * fragment as visible through the event bus.
 */
package unnamed;

final class FinishLoadRunnable implements Runnable {

   final PassportWebViewClient client;

   FinishLoadRunnable(PassportWebViewClient client) {
      this.client = client;
   }

   @Override
   public final void run() {
      if(!client.fragment.isAdded()) {
         EventBus.post(new FragmentBase(client.fragment, FragmentMode.VISIBLE));
      }
   }
}
