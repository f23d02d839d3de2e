package unnamed;

/**
 * Kinds of {@link FetchCondition} that {@link PolicyFactory} makes.
 */
public final class PolicyType {
    /** Met once the given seconds have passed since the condition was made. */
    public static final int TIMEOUT = 1;
    /** Met when the given seconds have passed since the previous fetch round it allowed. */
    public static final int INTERVAL = 2;
    /** Met for at most the given number of fetch rounds. */
    public static final int RETRY_COUNT = 3;

    private PolicyType() {
    }
}
