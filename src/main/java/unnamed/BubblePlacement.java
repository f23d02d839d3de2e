package unnamed;

/**
 * Where a bubble sits against its anchor.
 */
public final class BubblePlacement {
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int INSIDE = 3;
    public static final int CENTER = 4;

    private BubblePlacement() {
    }
}
