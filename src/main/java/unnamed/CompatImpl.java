package unnamed;

/**
 * Turns a gravity with start/end (relative) bits into one with left/right bits, for
 * {@link CompatUtils}.
 */
interface CompatImpl {
    int getSize(int gravity, int layoutDirection);
}
