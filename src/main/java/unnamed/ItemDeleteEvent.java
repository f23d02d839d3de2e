package unnamed;

/**
 * Delete was chosen in an item list menu.
 */
public final class ItemDeleteEvent {
}
