package unnamed;

/**
 * The data usage counters were reset.
 */
public final class DataUsageResetEvent {
}
