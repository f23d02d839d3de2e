package unnamed;

/**
 * Asks for the compression statistics from the start page's savings counter: the traffic
 * statistics page, which its subscriber opens.
 */
public final class OpenOpcsEvent extends TrafficStatsEvent {
}
