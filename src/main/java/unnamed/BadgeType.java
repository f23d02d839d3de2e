package unnamed;

/**
 * Badge shown on a speed dial cell.
 */
public final class BadgeType {
    public static final int NONE = 0;
    public static final int ITEM = 1;
    public static final int FOLDER = 2;

    private BadgeType() {
    }
}
