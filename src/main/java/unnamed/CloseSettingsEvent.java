package unnamed;

/**
 * Asks to close the settings.
 */
public final class CloseSettingsEvent {
}
