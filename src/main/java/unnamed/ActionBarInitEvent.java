package unnamed;

/**
 * The action bar finished its set-up.
 */
public final class ActionBarInitEvent {
}
