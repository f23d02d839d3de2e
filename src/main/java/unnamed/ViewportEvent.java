package unnamed;

/**
 * The viewport changed.
 */
public final class ViewportEvent {
}
