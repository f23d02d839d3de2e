package unnamed;

/**
 * The side a sliding menu opens from.
 */
public final class MenuSide {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private MenuSide() {
    }
}
