package unnamed;

/**
 * Asks for the popup search engine list.
 */
public final class SearchEnginePopupEvent {
}
