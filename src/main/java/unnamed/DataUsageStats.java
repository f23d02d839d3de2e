/*
 * Keeps the app-wide data-traffic counters and per-site statistics, plus queries that sort and
 * filter those sites. A single instance is built when the class loads; its constructor restores
 * saved counters and registers a UsageEventSubscriber, which saves them again when the app stops
 * and updates compressionEnabled from network-state events. addTraffic is the entry point for each
 * transfer: it grows the global counters, creates or updates a SiteStats entry, and posts a
 * UsageEvent after enough savings accumulate.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DataUsageStats {
   /**
    * Per-site statistics keyed by the lower-cased host trimmed by normalizeKey.
    */
   public Map sites;
   public long totalBytes;
   /**
    * The *Saved counters add up original (uncompressed) sizes, not the difference between original
    * and received.
    */
   public long totalSaved;
   public long sessionBytes;
   public long sessionSaved;
   public long dailyBytes;
   public long dailySaved;
   private static DataUsageStats instance;
   /**
    * Savings (original minus received) not yet announced; reset to zero each time a UsageEvent is
    * posted.
    */
   private long pendingBytes;
   public long wifiBytes;
   public long wifiSaved;
   long mobileBytes;
   long mobileSaved;
   public long wifiSessionBytes;
   public long wifiSessionSaved;
   /**
    * Set from the device's mobile-network availability at startup and later from network-state
    * events.
    */
   boolean compressionEnabled;

   static {
      instance = new DataUsageStats();
   }

   private DataUsageStats() {
      super();
      this.compressionEnabled = DeviceInfo.isMobileAvailable(DeviceInfo2.getAppContext());
      // the counters saved when the app last stopped (an empty site map when there are none)
      IoUtils.loadCompressionStats(this);
      TitleStore.load();
      EventBus.register(new UsageEventSubscriber(this, (byte) 0));
   }

   /**
    * Returns the percent saved, clamped to 0..99.9; for example 1000 original and 250 compressed
    * gives 75.0, 100 and 0 gives 100 clamped to 99.9, and compressed above original gives 0. An
    * original of 0 returns 0 rather than dividing by zero.
    */
   public static float percentSaved(long original, long compressed) {
      float percent = 0.0F;
      if(original != 0L) {
         percent = (float)(original - compressed) * 100.0F / (float)original;
         percent = Math.max(Math.min(percent, 99.9F), 0.0F);
      }

      return percent;
   }

   public static DataUsageStats getInstance() {
      return instance;
   }

   /**
    * Adds a scheme and strips a redirect wrapper, then returns the lower-cased host, or the
    * stripped URL itself when it has no host.
    */
   public static String hostOf(String url) {
      String stripped = PortalUrls.stripRedirect(UrlUtils.ensureScheme(url));
      Uri uri = Uri.parse(stripped);
      assert uri != null;

      String host;
      return (host = uri.getHost()) != null?host.toLowerCase(Locale.US):stripped;
   }

   /**
    * Same key form used by addTraffic when storing sites, so getSite finds what addTraffic stored.
    */
   private static String normalizeKey(String url) {
      String trimmed = TitleStore.trimHost(url, 2);
      return trimmed.toLowerCase(Locale.US);
   }

   public final SiteStats getSite(String url) {
      String key = normalizeKey(url);
      return (SiteStats)this.sites.get(key);
   }

   public final List getTopSites(int sortField, int sortPeriod) {
      return this.querySites(sortField, sortPeriod, 512, null, false, -1, -1);
   }

   /**
    * A limit of zero or less means every site. The result is a subList view of the sorted
    * candidates, and with loadDetails set only those returned sites get a missing title or a
    * missing or recycled icon filled in.
    */
   public final List querySites(int sortField, int sortPeriod, int limit, Set excludedHosts, boolean loadDetails, int iconWidth, int iconHeight) {
      if(limit <= 0) {
         limit = this.sites.size();
      }

      Collection all = this.sites.values();
      ArrayList candidates = new ArrayList();
      if(excludedHosts == null) {
         candidates.addAll(all);
      } else {
         Iterator iterator = all.iterator();

         while(iterator.hasNext()) {
            SiteStats site;
            if(!excludedHosts.contains((site = (SiteStats)iterator.next()).host)) {
               candidates.add(site);
            }
         }
      }

      Collections.sort(candidates, new SiteSortComparator(sortField, sortPeriod));
      List result = candidates.subList(0, Math.min(candidates.size(), limit));
      if(loadDetails) {
         Iterator iterator = result.iterator();

         while(iterator.hasNext()) {
            SiteStats site = (SiteStats)iterator.next();
            if(site.title == null) {
               site.title = TitleStore.getTitle(site.host);
            }

            if(site.icon == null || site.icon.isRecycled()) {
               site.icon = FaviconBitmaps.loadBitmap(iconWidth, iconHeight, site.host);
            }
         }
      }

      return result;
   }

   /**
    * Received bytes above the original size are clamped so savings are never negative; for example
    * received 1200 and original 1000 counts 1200 for both.
    */
   public final void addTraffic(String url, long received, long original) {
      if(received > original) {
         original = received;
      }

      this.totalBytes += received;
      this.sessionBytes += received;
      this.dailyBytes += received;
      this.totalSaved += original;
      this.sessionSaved += original;
      this.dailySaved += original;
      if(this.compressionEnabled) {
         this.wifiBytes += received;
         this.wifiSessionBytes += received;
         this.mobileBytes += received;
         this.wifiSaved += original;
         this.wifiSessionSaved += original;
         this.mobileSaved += original;
      }

      // Per-site data and the savings event are skipped for an empty URL and while private mode is
      // on; the global counters above are still updated.
      if(!TextUtils.isEmpty(url)) {
         if(!SettingsManager.getInstance().isSettingOn("private_mode")) {
            String key = normalizeKey(url);
            SiteStats site;
            if(!this.sites.containsKey(key)) {
               // Sites are only tracked once they transfer at least 1 KB.
               if(received < 1024L) {
                  site = null;
               } else {
                  site = new SiteStats(key);
                  this.sites.put(key, site);
               }
            } else {
               site = (SiteStats)this.sites.get(key);
            }

            if(site != null) {
               site.secondCompressed += received;
               site.secondUncompressed += original;
               site.firstCompressed += received;
               site.firstUncompressed += original;
            }

            this.pendingBytes += original - received;
            // Example: received 1000 and original 3000 adds 2000, which is below 2048 and posts
            // nothing; a later transfer that adds 48 or more posts one event. The event carries
            // session totals and the site may be null.
            if(this.pendingBytes >= 2048L) {
               EventBus.post(new UsageEvent(site, this.sessionBytes, this.sessionSaved));
               this.pendingBytes = 0L;
            }

         }
      }
   }

   public final int size() {
      return this.sites.size();
   }

   public final void reset() {
      this.sites.clear();
   }

   /**
    * Read-only view for callers; changes go through addTraffic and reset.
    */
   public final Map getSites() {
      return Collections.unmodifiableMap(this.sites);
   }
}
