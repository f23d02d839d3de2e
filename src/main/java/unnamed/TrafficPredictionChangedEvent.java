package unnamed;

/**
 * The traffic prediction changed.
 */
public final class TrafficPredictionChangedEvent {
}
