package unnamed;

/**
 * The suggestion settings changed.
 */
public class SettingsChangedEvent {
}
