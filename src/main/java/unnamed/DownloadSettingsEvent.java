package unnamed;

/**
 * Asks for the download settings page.
 */
public final class DownloadSettingsEvent {
}
