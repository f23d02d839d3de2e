package unnamed;

/**
 * Indexed by banner level (ToolbarState) minus one: 1 while a banner is shown, so a finished
 * download's prompt waits; 0 when no banner is shown.
 */
final class ViewStateMaps {
    static final int[] stateMap = new int[4];

    static {
        stateMap[ToolbarState.VISIBLE - 1] = 1;
        stateMap[ToolbarState.BANNER - 1] = 1;
        stateMap[ToolbarState.DEFAULT_BROWSER_PROMPT - 1] = 1;
    }

    private ViewStateMaps() {
    }
}
