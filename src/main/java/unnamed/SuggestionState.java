package unnamed;

/**
 * States of an app-store suggestion's action button, kept in the suggestion's height field
 * (0, the field's start value, is DOWNLOAD).
 */
public final class SuggestionState {
    public static final int DOWNLOAD = 0;
    public static final int PENDING = 1;
    public static final int OPEN = 2;
    public static final int INSTALL = 3;

    private SuggestionState() {
    }
}
