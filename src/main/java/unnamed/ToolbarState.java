package unnamed;

/**
 * Levels of the banner above the bottom bar (NONE: no banner). Codes start at 1, as
 * ViewStateMaps indexes by level minus one.
 */
public final class ToolbarState {
    public static final int NONE = 1;
    public static final int VISIBLE = 2;
    public static final int BANNER = 3;
    public static final int DEFAULT_BROWSER_PROMPT = 4;

    private ToolbarState() {
    }
}
