package unnamed;

/**
 * Asks for the search engine settings.
 */
public final class SearchSettingsRequestEvent {
}
