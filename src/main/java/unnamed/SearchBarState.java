package unnamed;

/**
 * States of the start page search bar (0: not set yet).
 */
public final class SearchBarState {
    public static final int DEFAULT = 1;
    public static final int EXPANDED = 2;
    public static final int TRANSITIONING = 3;
    /**
     * The bar's own names for the same states: expanding starts editing (and posts the keyboard
     * task, which focuses only while still ACTIVE); collapsing moves editing to the preview.
     */
    public static final int EDITING = EXPANDED;
    public static final int ACTIVE = EXPANDED;
    public static final int PREVIEW = TRANSITIONING;

    private SearchBarState() {
    }
}
