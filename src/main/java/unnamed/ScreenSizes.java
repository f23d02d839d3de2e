package unnamed;

/**
 * Screen size classes by the smallest display side, from small phones to large tablets.
 */
public final class ScreenSizes {
    public static final int SMALL = 1;
    public static final int NORMAL = 2;
    public static final int LARGE = 3;
    public static final int XLARGE = 4;
    public static final int XXLARGE = 5;

    private ScreenSizes() {
    }
}
