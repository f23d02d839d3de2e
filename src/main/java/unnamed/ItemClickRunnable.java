/*
 * Opens a clicked item later; BaseItemListView posts it on versions before Ice Cream Sandwich, and
 * run calls openItem.
 */
package unnamed;

final class ItemClickRunnable implements Runnable {
   final BaseItemListView owner;
   final UrlInfo item;

   ItemClickRunnable(BaseItemListView owner, UrlInfo item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final void run() {
      owner.openItem(item);
   }
}
