package unnamed;

/**
 * Marks where a failed traffic reading is dropped on purpose.
 */
public final class TrafficLog {
    private TrafficLog() {
    }

    public static void noOp() {
    }
}
