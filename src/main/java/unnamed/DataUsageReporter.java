/*
 * Marker object with no state; DataUsageTracker.load checks only whether one has been set as its
 * reporter.
 */
package unnamed;

public final class DataUsageReporter {
    DataUsageReporter() {
    }

    DataUsageReporter(byte b) {
        this();
    }
}
