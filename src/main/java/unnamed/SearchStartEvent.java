package unnamed;

/**
 * A search was started from the search view while the tab loads: the loading is stopped first
 * (the main activity's handler of OmniLoadedEvent).
 */
public final class SearchStartEvent extends OmniLoadedEvent {
}
