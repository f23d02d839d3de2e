package unnamed;

/**
 * Where a point falls on a speed dial cell in FavoriteGridView's hit test: in the spacing before
 * it, on its left or right edge (a fifth of its width each), on its centre, or on none of these.
 */
public final class HitZone {
    public static final int NONE = 0;
    public static final int BEFORE = 1;
    public static final int LEFT_EDGE = 2;
    public static final int CENTER = 3;
    public static final int RIGHT_EDGE = 4;

    private HitZone() {
    }
}
