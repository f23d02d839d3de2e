package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The times measured for one page load (load begin, load end or timeout), by name.
 */
final class SiteTiming {
    final SiteUrl siteUrl;
    final Map<String, Long> values = new LinkedHashMap<String, Long>();

    SiteTiming(SiteUrl siteUrl) {
        this.siteUrl = siteUrl;
    }
}
