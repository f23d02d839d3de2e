package unnamed;

/**
 * Which data usage a site's statistics are read for.
 */
public final class UsageScope {
    /**
     * All usage since the counters began: the second kind of SiteStats. The first counters are
     * cleared every month (DataUsageTracker.checkMonthRollover), and FavoriteStatView puts its
     * sums in the second ones before reading them through TOTAL.
     */
    public static final int TOTAL = StatsKind.SECOND;

    private UsageScope() {
    }
}
