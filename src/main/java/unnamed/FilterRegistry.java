/*
 * Owns one parser per filter type and the dupset groups they share, and combines their results
 * with lists of TrafficDataItem. The constructor registers the four parsers under their FilterType
 * labels; callers feed them XML, then use getParser to read filters, addAppFilterItems to append
 * app filters missing from a list, and mergeDuplicates to collapse entries of the same duplicate
 * set.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class FilterRegistry {
   final Map parsers;
   /**
    * Dupset value to DuplicateSetGroup, filled by all four parsers as they add items.
    */
   final Map groups;

   public FilterRegistry() {
      super();
      this.parsers = new HashMap();
      this.groups = new HashMap();
      this.parsers.put(FilterType.APP_FILTER.toString(), new AppFilterParser(this, (byte)0));
      this.parsers.put(FilterType.URL_FILTER.toString(), new UrlFilterParser(this, (byte)0));
      this.parsers.put(FilterType.FALLBACK_FILTER.toString(), new FallbackFilterParser(this, (byte)0));
      this.parsers.put(FilterType.SAMPLE_FILTER.toString(), new SampleFilterParser(this, (byte)0));
   }

   final FilterParser getParser(FilterType type) {
      return (FilterParser)this.parsers.get(type.toString());
   }

   /**
    * Appends app filters whose sourceId is not already in the list, in parse order. Because count
    * starts at 1, at most limit items are added, yet one is still added when limit is 0 or 1; for
    * example limit 3 stops after the third addition.
    */
   final List addAppFilterItems(List list, int limit) {
      int count = 1;

      for(IconFilterItem filter : (Collection<IconFilterItem>)this.getParser(FilterType.APP_FILTER).getFilters().values()) {
         boolean present = false;
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            if(((TrafficDataItem)iterator.next()).sourceId.equals(filter.sourceId)) {
               present = true;
               break;
            }
         }

         if(!present) {
            list.add(filter);
            ++count;
            if(count > limit) {
               return list;
            }
         }
      }

      return list;
   }

   /**
    * For each group, finds list items whose host matches a member of the group; when two or more
    * match, they are all removed and the group's first item is appended at the end of the list.
    */
   final void mergeDuplicates(List list) {
      Iterator groupIterator = this.groups.values().iterator();

      while(groupIterator.hasNext()) {
         DuplicateSetGroup group = (DuplicateSetGroup)groupIterator.next();
         ArrayList matches = new ArrayList();
         Iterator itemIterator = group.items.iterator();

         while(itemIterator.hasNext()) {
            IconFilterItem filter = (IconFilterItem)itemIterator.next();
            String host = filter.host;
            int index = -1;
            Iterator listIterator = list.iterator();

            while(listIterator.hasNext()) {
               TrafficDataItem item = (TrafficDataItem)listIterator.next();
               // When several list items share the host, the last one's index is kept.
               index = item.host.equals(host)?list.indexOf(item):index;
            }

            if(index != -1) {
               matches.add(list.get(index));
            }
         }

         // Replace several members of one duplicate set by the set's first item.
         if(matches.size() > 1) {
            list.removeAll(matches);
            list.add(group.items.get(0));
         }
      }

   }

   /**
    * Opens a file from the main activity's assets; the caller closes the stream.
    */
   static InputStream openAsset(String path) throws IOException {
      return DeviceInfo2.getMainActivity().getAssets().open(path);
   }
}
