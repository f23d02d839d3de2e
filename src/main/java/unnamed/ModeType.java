package unnamed;

/**
 * The two device modes that the settings defaults tell apart.
 */
public final class ModeType {
    public static final int firstValue = 1;
    public static final int secondValue = 2;

    private ModeType() {
    }

    /** Every constant, in order. */
    public static int[] values() {
        return new int[] {firstValue, secondValue};
    }
}
