package unnamed;

/**
 * A history item was checked or unchecked.
 */
public final class ItemCheckedEvent {
}
