package unnamed;

/**
 * Modes of the action bar's panel (ActionBar.setMode): the toolbar row, or the find-in-page bar.
 */
public final class PanelLayout {
    public static final int NORMAL = 1;
    public static final int FIND_IN_PAGE = 2;

    private PanelLayout() {
    }
}
