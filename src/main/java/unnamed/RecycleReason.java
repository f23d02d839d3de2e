package unnamed;

/**
 * Why a speed dial cell is unbound: it scrolled off screen or the grid is laid out again.
 */
public final class RecycleReason {
    public static final int OFFSCREEN = 1;
    public static final int RELAYOUT = 2;

    private RecycleReason() {
    }
}
