package unnamed;

/**
 * Position categories of app-store suggestions. Codes start at 1; values() lists them.
 */
public final class SuggestionCategory {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;
    public static final int FIFTH = 5;

    private static final int[] VALUES = { FIRST, SECOND, THIRD, FOURTH, FIFTH };

    private SuggestionCategory() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
