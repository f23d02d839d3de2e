package unnamed;

/**
 * Animation modes of the start page waves.
 */
public final class WavesMode {
    public static final int STILL = 0;
    public static final int IDLE = 1;
    public static final int SCROLLING = 2;
    /** The timer's name for SCROLLING: a scroll starts the waves growing for `remaining` ticks. */
    public static final int INCREASING = SCROLLING;
    public static final int DECREASING = 4;

    private WavesMode() {
    }
}
