package unnamed;

/**
 * Animation modes of the start page waves.
 */
public final class WavesMode {
    public static final int STILL = 0;
    public static final int IDLE = 1;
    public static final int SCROLLING = 2;
    public static final int INCREASING = 3;
    public static final int DECREASING = 4;

    private WavesMode() {
    }
}
