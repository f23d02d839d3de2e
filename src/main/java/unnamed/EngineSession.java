package unnamed;

/**
 * The engine's session store: the stack of recent search queries (numbered entries, newest last;
 * PageStack reads it), and the per-site text zoom. Its methods run in native code.
 */
public final class EngineSession {

    EngineSession() {
    }

    /** Adds a query to the recent search stack. */
    public native void addQuery(String query);

    /** Ids of the stack's entries. */
    public native int[] getTabIds();

    /** The query of the entry with that id. */
    public native String getTab(int id);

    /** The url the entry with that id was opened with. */
    public native String getTabUrl(int id);

    /** Empties the recent search stack. */
    public native void clearStack();

    /** The text zoom stored for the site, or null. */
    public native String getTextZoom(String site);
}
