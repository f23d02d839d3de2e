/*
 * Abstract native peer for a web view: the constructor stores the int from native o() in the
 * inherited handle, and subclasses load URLs and data, run scripts, manage entries, headers,
 * cookies and blocked hosts, control zoom, scroll, content switches, timers, lifecycle, focus and
 * find, and draw a selection-style overlay. No call order is imposed by this class.
 */
package unnamed;

import android.graphics.Paint;

@UsedByNative
public abstract class NativeWebView extends NativeObject {
    public NativeWebView() {
        super((byte) 0);
        handle = o();
    }

    @UsedByNative public abstract void setZoom(int zoom);
    @UsedByNative public abstract void setScroll(int x, int y);
    @UsedByNative public abstract void setBounds(int x, int y, int width, boolean visible);
    /**
     * addEntry and setEnabled address an entry by both an index and an id.
     */
    @UsedByNative public abstract void addEntry(int index, int id, String name, String url, String data);
    @UsedByNative public abstract void setEnabled(int index, int id, boolean enabled);
    /**
     * loadUrl and loadData are keyed by an int id; loadData also takes a MIME type, a rectangle
     * and flags.
     */
    @UsedByNative public abstract void loadUrl(int id, String url, String data);
    /**
     * evaluate runs a script for an id and carries a name, a callback string and options alongside
     * it.
     */
    @UsedByNative public abstract void evaluate(int id, String script, String name, String callback, String options);
    @UsedByNative public abstract void loadData(int id, String data, String mime, int x, int y, int width, int height, int flags);
    @UsedByNative public abstract void navigate(String query);
    @UsedByNative public abstract void setHeader(String name, String value);
    @UsedByNative public abstract void setCookie(String url, String cookie, String options);
    /**
     * Four booleans cover the top bar, bottom bar and left and right handles, followed by two
     * corner points and the Paint to draw with.
     */
    @UsedByNative public abstract void drawOverlay(String url, boolean topBar, boolean bottomBar, boolean leftHandle, boolean rightHandle, int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, Paint paint);
    /**
     * setBlockedHosts takes a host array with an enabled switch and an int flag array; matchesHost
     * then tests a single host and port.
     */
    @UsedByNative public abstract void setBlockedHosts(String[] hosts, boolean enabled, int[] flags);
    @UsedByNative public abstract boolean matchesHost(String host, int port);
    /**
     * setDesktopMode, setJavaScript, setImages and setCookies are plain boolean switches.
     */
    @UsedByNative public abstract void setDesktopMode(boolean enabled);
    @UsedByNative public abstract void reload();
    @UsedByNative public abstract void setJavaScript(boolean enabled);
    @UsedByNative public abstract void scrollTo(int x, int y);
    @UsedByNative public abstract void stopLoading();
    @UsedByNative public abstract void setImages(boolean enabled);
    @UsedByNative public abstract void clearCache();
    @UsedByNative public abstract void setCookies(boolean enabled);
    @UsedByNative public abstract void clearHistory2();
    /**
     * pauseTimers and resumeTimers pair up, as do zoomIn and zoomOut, and showFind and hideFind.
     */
    @UsedByNative public abstract void pauseTimers();
    @UsedByNative public abstract void resumeTimers();
    @UsedByNative public abstract void zoomIn();
    @UsedByNative public abstract void zoomOut();
    /**
     * onResume3, onPause3 and onDestroy2 are the lifecycle hooks of this peer.
     */
    @UsedByNative public abstract void onResume3();
    @UsedByNative public abstract void onPause3();
    @UsedByNative public abstract void onDestroy2();
    @UsedByNative public abstract void requestFocus();
    @UsedByNative public abstract void hideFind();
    @UsedByNative public abstract void showFind();

    private native int o();
}
