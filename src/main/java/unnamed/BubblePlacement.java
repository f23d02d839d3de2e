package unnamed;

/**
 * Where a bubble sits against its anchor.
 */
public final class BubblePlacement {
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int INSIDE = 3;
    public static final int CENTER = 4;
    /** A list bubble with entries hangs below its anchor. */
    public static final int HAS_ITEMS = BELOW;
    /** A list bubble without entries stays inside its anchor. */
    public static final int NO_ITEMS = INSIDE;

    private BubblePlacement() {
    }
}
