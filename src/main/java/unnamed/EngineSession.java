package unnamed;

/**
 * The engine's session: its stack of numbered entries, each with a text (the recent searches that
 * PageStack lists) and a url (the visits the traffic predictor counts); queries are added to it.
 * It also keeps the per-site text zoom. Its methods run in native code.
 */
public final class EngineSession {

    EngineSession() {
    }

    /** Adds a query to the recent search stack. */
    public native void addQuery(String query);

    /** Ids of the entries, in stack order. */
    public native int[] getTabIds();

    /** The text of the entry with that id. */
    public native String getTab(int id);

    /** The url the entry with that id was opened with. */
    public native String getTabUrl(int id);

    /** Empties the recent search stack. */
    public native void clearStack();

    /** The text zoom stored for the site, or null. */
    public native String getTextZoom(String site);
}
