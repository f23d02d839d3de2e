package unnamed;

/**
 * The two counters a site's statistics keep: FIRST since the counters began, SECOND for the
 * current period.
 */
public final class StatsKind {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    private StatsKind() {
    }
}
