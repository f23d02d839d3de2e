package unnamed;

/**
 * The two counters a site's statistics keep: FIRST for the current month (cleared at each
 * month's start), SECOND since the counters began.
 */
public final class StatsKind {
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    private StatsKind() {
    }
}
