package unnamed;

/**
 * The suggestion settings changed.
 */
public final class SettingsChangedEvent {
}
