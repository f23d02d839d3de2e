package unnamed;

/**
 * Position of the find-in-page panel in a LabelEntry: HIDDEN when the find request closes it.
 */
public final class PanelPosition {
    public static final int HIDDEN = FindRequestType.CLOSE;

    private PanelPosition() {
    }
}
