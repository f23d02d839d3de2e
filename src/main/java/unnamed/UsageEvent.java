/*
 * Event posted by DataUsageStats.addTraffic carrying the affected site, which may be null, and the
 * session byte counters.
 */
package unnamed;

public class UsageEvent {
   public final SiteStats site;
   public final long totalBytes;
   public final long totalSaved;

   public UsageEvent(SiteStats site, long totalBytes, long totalSaved) {
      super();
      this.site = site;
      this.totalBytes = totalBytes;
      this.totalSaved = totalSaved;
   }
}
