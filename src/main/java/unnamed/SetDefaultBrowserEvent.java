package unnamed;

/**
 * Asks to make this browser the default one.
 */
public final class SetDefaultBrowserEvent {
}
