package unnamed;

/**
 * Kinds of change that a history ChangeEvent reports.
 */
public final class ChangeType {
    public static final int ADDED = 1;
    public static final int REMOVED = 2;

    private ChangeType() {
    }

    public static int[] values() {
        return new int[] {ADDED, REMOVED};
    }
}
