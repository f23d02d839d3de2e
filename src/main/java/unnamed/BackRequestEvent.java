package unnamed;

/**
 * The back button of the action bar was pressed.
 */
public final class BackRequestEvent {
}
