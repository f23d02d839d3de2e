/*
 * Abstract native peer for tab sessions: handle is set from native c(), and subclasses save and
 * restore, set a window, mark a URL private, move or swap tabs by index, and restore a tab from a
 * URL, referrer, session id and incognito flag.
 */
package unnamed;

@UsedByNative
public abstract class NativeSession extends NativeObject {
    public NativeSession() {
        super((byte) 0);
        handle = c();
    }

    @UsedByNative public abstract void save();
    @UsedByNative public abstract void restore();
    @UsedByNative public abstract void setWindow(int id, int flags);
    @UsedByNative public abstract void setPrivate(String url, boolean isPrivate);
    @UsedByNative public abstract void moveTab(int from, int to);
    @UsedByNative public abstract void restoreTab(String url, String referrer, String session_id, boolean is_incognito);
    @UsedByNative public abstract void swapTabs(int first, int second);

    private native int c();
}
