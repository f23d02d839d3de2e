package unnamed;

/**
 * Marks where the compression proxy's debug output is dropped.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void noOp() {
    }
}
