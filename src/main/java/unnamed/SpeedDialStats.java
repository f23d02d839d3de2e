package unnamed;

/**
 * The engine's usage statistics for speed dial slots. Its methods run in native code.
 */
public final class SpeedDialStats {

    SpeedDialStats() {
    }

    /** The statistics slot of the speed dial at the given 1-based position. */
    public native int slotOf(int position);

    /** Records that the url was added as a speed dial in the given slot. */
    public native void recordSpeedDialAdded(int slot, String url);
}
