package unnamed;

/**
 * The tools button of the bottom bar was pressed.
 */
public final class ShowToolsEvent {
}
