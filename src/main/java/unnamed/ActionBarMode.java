package unnamed;

/**
 * Modes of the action bar (ActionBar.setMode): the toolbar row (MODE_ONE) or the find-in-page bar
 * (MODE_TWO). Values start at 1; EnumOrdinalMap indexes them minus 1.
 */
public final class ActionBarMode {
    public static final int MODE_ONE = PanelLayout.NORMAL;
    public static final int MODE_TWO = PanelLayout.FIND_IN_PAGE;
    public static final int FIND_IN_PAGE = MODE_TWO;
    private static final int[] VALUES = {MODE_ONE, MODE_TWO};

    private ActionBarMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
