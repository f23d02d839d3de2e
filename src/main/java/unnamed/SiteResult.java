package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of the page load test for the site being tested.
 */
final class SiteResult {
    SiteUrl currentSite;
    boolean hasResult;
    final List<SiteTiming> results = new ArrayList<SiteTiming>();
}
