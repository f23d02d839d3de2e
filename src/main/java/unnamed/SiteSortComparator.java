/*
 * Orders SiteStats by a chosen field over a chosen period, largest first, for
 * DataUsageStats.querySites.
 */
package unnamed;

import java.util.Comparator;

final class SiteSortComparator implements Comparator {
   final int sortField;
   final int sortPeriod;
   /**
    * Computed from DataUsageStats' assertion status, not this class's.
    */
   private static final boolean assertionsDisabled;

   static {
      boolean disabled;
      if(!DataUsageStats.class.desiredAssertionStatus()) {
         disabled = true;
      } else {
         disabled = false;
      }

      assertionsDisabled = disabled;
   }

   SiteSortComparator(int sortField, int sortPeriod) {
      super();
      this.sortField = sortField;
      this.sortPeriod = sortPeriod;
   }

   @Override
   public final int compare(Object first, Object second) {
      SiteStats left = (SiteStats)first;
      SiteStats right = (SiteStats)second;
      // Descending order.
      if(this.sortField == SortMode.COMPRESSED) {
         return Long.compare(right.getBytes(this.sortPeriod, true), left.getBytes(this.sortPeriod, true));
      } else if(this.sortField == SortMode.UNCOMPRESSED) {
         return Long.compare(right.getBytes(this.sortPeriod, false), left.getBytes(this.sortPeriod, false));
      } else if(this.sortField == SortMode.SAVINGS) {
         return Long.compare(right.getSavingPercent(this.sortPeriod), left.getSavingPercent(this.sortPeriod));
      } else {
         // An unknown sort field throws AssertionError when assertions are enabled for
         // DataUsageStats, and otherwise treats the sites as equal.
         if(!assertionsDisabled) {
            throw new AssertionError("you are drunk");
         } else {
            return 0;
         }
      }
   }
}
