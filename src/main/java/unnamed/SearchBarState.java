package unnamed;

/**
 * States of the start page search bar (0: not set yet).
 */
public final class SearchBarState {
    public static final int DEFAULT = 1;
    public static final int EXPANDED = 2;
    public static final int TRANSITIONING = 3;
    public static final int EDITING = 4;
    public static final int ACTIVE = 5;
    public static final int PREVIEW = 6;

    private SearchBarState() {
    }
}
