package unnamed;

/**
 * The downloads panel was closed.
 */
public final class PanelClosedEvent {
}
