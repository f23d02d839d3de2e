package unnamed;

/**
 * The omnibar dropdown was clicked, or the omnibar must be reloaded.
 */
public final class DropdownClickEvent {
}
