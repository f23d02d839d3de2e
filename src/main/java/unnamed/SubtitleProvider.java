package unnamed;

/**
 * Gives the subtitle of the selected row of the search suggestion list: the name of the search
 * engine that the query will be sent to.
 */
public final class SubtitleProvider {
    private static final SubtitleProvider instance = new SubtitleProvider();

    private SubtitleProvider() {
    }

    public static SubtitleProvider getInstance() {
        return instance;
    }

    /** The title of the selected (or default) search engine, or null when there is none. */
    public CharSequence getSubtitle() {
        SearchEngine engine = SearchEngineManager.getInstance().getSelectedOrDefault(SearchScope.ALL);
        return engine != null ? engine.getTitle() : null;
    }
}
