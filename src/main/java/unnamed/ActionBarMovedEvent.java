package unnamed;

/**
 * The action bar moved.
 */
public final class ActionBarMovedEvent {
}
