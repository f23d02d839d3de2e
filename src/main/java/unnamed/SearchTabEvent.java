package unnamed;

/**
 * A search was made from a search view tab.
 */
public final class SearchTabEvent {
    public final String source;
    public final String query;
    public final String engineId;

    public SearchTabEvent(String source, String query, String engineId) {
        this.source = source;
        this.query = query;
        this.engineId = engineId;
    }
}
