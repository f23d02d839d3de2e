package unnamed;

/**
 * The side of a view whose margin a ViewMarginAnimator moves.
 */
public final class MarginSide {
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    private MarginSide() {
    }

    /** Every constant, in order. */
    public static int[] values() {
        return new int[] {TOP, BOTTOM, LEFT, RIGHT};
    }
}
