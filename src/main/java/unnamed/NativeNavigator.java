/*
 * Abstract native peer for navigation: handle is set from native d() at construction, and
 * subclasses go back, go forward, jump to an index, reload the current entry, replace an entry,
 * and open entries by id or by URL.
 */
package unnamed;

@UsedByNative
public abstract class NativeNavigator extends NativeObject {
    public NativeNavigator() {
        super((byte) 0);
        handle = d();
    }

    @UsedByNative public abstract void goBack();
    @UsedByNative public abstract void goTo(int index);
    @UsedByNative public abstract void open(int id, int flags);
    /**
     * The id-based open calls grow step by step: open takes id and flags, openWithFlags adds a
     * type, and openWithTitle adds a title as well.
     */
    @UsedByNative public abstract void openWithFlags(int id, int type, int flags);
    @UsedByNative public abstract void openWithTitle(int id, int type, int flags, String title);
    /**
     * The URL-based open calls grow the same way: openUrlWithTitle adds a title and type, and
     * openUrlFull also adds a referrer and an extra string.
     */
    @UsedByNative public abstract void openUrl(String url, int flags);
    @UsedByNative public abstract void openUrlWithTitle(String url, int flags, String title, int type);
    @UsedByNative public abstract void openUrlFull(String url, String referrer, String title, int flags, String extra, int type);
    @UsedByNative public abstract void goForward();
    @UsedByNative public abstract void replace(int id, int flags);
    @UsedByNative public abstract void reloadCurrent();

    private native int d();
}
