package unnamed;

/**
 * Which data usage a site's statistics are read for.
 */
public final class UsageScope {
    /** All usage since the counters began: the first kind of SiteStats. */
    public static final int TOTAL = StatsKind.FIRST;

    private UsageScope() {
    }
}
