/*
 * Pairs the next data-savings threshold, in bytes, with the step level reached, as computed by
 * ReminderEventListener.
 */
package unnamed;

final class ThresholdResult {
    public final long bytes;
    public final int level;

    ThresholdResult(long bytes, int level) {
        super();
        this.bytes = bytes;
        this.level = level;
    }
}
