package unnamed;

/**
 * Where performance measurements are written.
 */
public final class PerfStats {
    private static final PerfLog LOG = new PerfLog("PerfStats");

    private PerfStats() {
    }

    public static PerfLog getLog() {
        return LOG;
    }
}
