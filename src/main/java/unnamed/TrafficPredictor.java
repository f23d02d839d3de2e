/*
 * Predicts traffic items from browsing history by matching visited hosts against the URL filters.
 * refresh starts a PredictionLoadTask, which calls recordVisit and recordTabs; each match adds
 * visits to one PredictedItem per filter and recomputes its weight. The task then reports items to
 * the listener and sets status.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TrafficPredictor implements TrafficSource {
   /**
    * The URL parser's live map, keyed by each filter's domain; it must be parsed before visits are
    * recorded for matches to occur.
    */
   private final Map urlFilters;
   static BookmarkManager bookmarks;
   TrafficPredictor2 listener;
   /**
    * 1 before loading, then set to 4 or 16 by PredictionLoadTask.
    */
   int status;
   final List items;
   private final Map itemsByKey;

   static {
      bookmarks = BookmarkManager.getInstance();
   }

   public TrafficPredictor(TrafficPredictor2 listener, FilterRegistry registry) {
      super();
      this.status = 1;
      this.items = new ArrayList();
      this.itemsByKey = new HashMap();
      this.listener = listener;
      // Keeps a reference to the map, so entries parsed later are still seen.
      this.urlFilters = registry.getParser(FilterType.URL_FILTER).getFilters();
   }

   @Override
   public final int getType() {
      return this.status;
   }

   @Override
   public final void refresh() {
      new PredictionLoadTask(this, (byte)0).execute(new Void[0]);
   }

   @Override
   public final List getItems() {
      return this.items;
   }

   /**
    * Null URLs and URLs without a host are ignored, as are hosts that match no filter.
    */
   final void recordVisit(String url, int visits) {
      if(url != null) {
         String host;
         if((host = Uri.parse(url).getHost()) != null) {
            Iterator iterator = this.urlFilters.keySet().iterator();

            // First URL filter whose key occurs in the host.
            IconFilterItem filter;
            while(true) {
               if(!iterator.hasNext()) {
                  filter = null;
                  break;
               }

               String pattern;
               // Substring test in filter order, so the first filter whose key occurs anywhere in
               // the host wins.
               if(host.indexOf(pattern = (String)iterator.next()) != -1) {
                  filter = (IconFilterItem)this.urlFilters.get(pattern);
                  break;
               }
            }

            if(filter == null) {
               return;
            } else {
               String key = filter.host;
               PredictedItem item;
               if(this.itemsByKey.containsKey(key)) {
                  item = (PredictedItem)this.itemsByKey.get(key);
                  item.count += visits;
               } else {
                  this.itemsByKey.put(key, (item = new PredictedItem(this, filter.getIcon(), filter.title, key, filter.sourceId, filter.subtitle, visits)));
                  this.items.add(item);
               }

               // Weight is count times 1.5 over 10; for example 20 visits give 3.0, and a count of
               // 0 or less gives 0.
               item.weight = item.count > 0?(float)item.count * 1.5F / 10.0F:0.0F;
            }
         }
      }
   }

   /**
    * Walks folders recursively and records each bookmark's uuid as a URL with 10 visits.
    */
   final void recordTabs(int[] ids) {
      for(int index = 0; index < ids.length; ++index) {
         int id = ids[index];
         BookmarkRecord record;
         if((record = bookmarks.getItemInfo(id)).isFolder) {
            this.recordTabs(bookmarks.getChildIds(id));
         } else {
            this.recordVisit(record.uuid, 10);
         }
      }

   }
}
