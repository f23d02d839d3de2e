package unnamed;

/**
 * How the toolbar is shown: always, hiding itself, or hidden. Codes start at 1; values() lists
 * them.
 */
public final class BarState {
    public static final int SHOWN = 1;
    public static final int AUTO_HIDE = 2;
    public static final int HIDDEN = 3;

    private static final int[] VALUES = { SHOWN, AUTO_HIDE, HIDDEN };

    private BarState() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
