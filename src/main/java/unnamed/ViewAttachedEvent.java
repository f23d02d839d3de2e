package unnamed;

/**
 * The search view was attached.
 */
public final class ViewAttachedEvent {
}
