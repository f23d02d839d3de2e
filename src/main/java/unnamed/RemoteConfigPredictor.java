/*
 * A traffic source fed by preinstalled favorites: it registers itself with PreinstallFavorites,
 * and on the first favorites callback turns the nodes into removable items with maximum weight,
 * reports them to its listener, then hands the callback back to PushedFavoritesManager. refresh
 * does nothing, so items arrive only through that callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RemoteConfigPredictor implements TrafficSource, FavoritesCallback {
   /**
    * 1 until the favorites arrive, then 4 when the listener accepted the items or 16 otherwise.
    */
   private int status = 1;
   private List items = new ArrayList();
   private TrafficPredictor2 listener;

   public RemoteConfigPredictor(TrafficPredictor2 listener) {
      super();
      this.listener = listener;
      if(PreinstallFavorites.getInstance() != null) {
         PreinstallFavorites.getInstance().setListener(this);
      }

   }

   /**
    * Float.MAX_VALUE weight ranks these items above any visit-based prediction.
    */
   private void addItem(BookmarkLinkNode link) {
      RemoteFilterItem item;
      (item = new RemoteFilterItem(this, link.title, link.url, Integer.toString(link.pushedId))).weight = Float.MAX_VALUE;
      this.items.add(item);
   }

   @Override
   public final int getType() {
      return this.status;
   }

   @Override
   public final void refresh() {
   }

   @Override
   public final List getItems() {
      return this.items;
   }

   @Override
   public final boolean onFavoritesChanged(List nodes) {
      this.listener.predictedItems.addAll(nodes);
      Iterator iterator = nodes.iterator();

      while(iterator.hasNext()) {
         BookmarkNode node = (BookmarkNode)iterator.next();
         if(node.isFolder()) {
            Iterator children = ((BookmarkFolderNode)node).children.iterator();

            while(children.hasNext()) {
               this.addItem((BookmarkLinkNode)children.next());
            }
         } else {
            this.addItem((BookmarkLinkNode)node);
         }
      }

      if(this.listener.onSourceFinished(this, this.items)) {
         this.status = 4;
         this.items.clear();
      } else {
         this.status = 16;
      }

      // Hand further favorite updates back to the regular manager.
      PreinstallFavorites.getInstance().setListener(PushedFavoritesManager.getInstance());
      // Returns false in every case.
      return false;
   }
}
