package unnamed;

/**
 * Kinds of app-store suggestion: the channel it came from (kept in a suggestion's width) and what
 * its link does (kept in its type). Codes start at 1; values() lists them.
 */
public final class SuggestionType {
    public static final int BUILT_IN = 1;
    public static final int BUILT_IN_SECONDARY = 2;
    public static final int EXTERNAL = 3;
    public static final int EXTERNAL_SECONDARY = 4;
    public static final int REDIRECT = 5;
    public static final int APP = 6;

    private static final int[] VALUES = {
        BUILT_IN, BUILT_IN_SECONDARY, EXTERNAL, EXTERNAL_SECONDARY, REDIRECT, APP
    };

    private SuggestionType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
