package unnamed;

/**
 * The engine's browsing history store. Its methods run in native code; entries are numbered ids
 * with a title, url, visit time, visit count and date group key. Listeners are TimerHandle
 * callbacks: scheduleTick when an entry is added, scheduleAlarm (with its url) when one is
 * removed, setEnabled when one changes.
 */
public final class HistoryStore {

    HistoryStore() {
    }

    /** Ids of all entries, most recent visit first. */
    public native int[] getIds();

    public native String getTitle(int id);

    public native String getUrl(int id);

    /** Time of the last visit in milliseconds. */
    public native long getTimestamp(int id);

    public native int getVisitCount(int id);

    /** Key of the day group the entry falls in. */
    public native String getGroupKey(int id);

    /** Host part of the url, as the store groups sites. */
    public native String getDomain(String url);

    /** Number that grows with each change of the store. */
    public native int getVersion();

    public native void add(String title, String url, String summary);

    /** Moves the visit recorded under oldUrl to url. */
    public native void update(String url, String oldUrl);

    public native void remove(int id);

    public native void clearAll();

    public native void addListener(TimerHandle listener);

    public native void removeListener(TimerHandle listener);
}
