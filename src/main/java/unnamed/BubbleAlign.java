package unnamed;

/**
 * Preferred alignment of a bubble (BubblePopup.setAlignType); DEFAULT leaves it to the placement.
 */
public final class BubbleAlign {
    public static final int DEFAULT = 0;

    private BubbleAlign() {
    }
}
