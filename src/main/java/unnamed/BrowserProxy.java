/*
 * Process-wide holder for the browser back end. initialize() loads ChromiumBrowserProxyImpl by
 * class name and stores one instance, and getInstance() returns it. initialize must run once
 * before any getInstance call, and assertions are the only check on both rules.
 */
package unnamed;

public abstract class BrowserProxy {
    private static BrowserProxy instance;

    public BrowserProxy() {
    }

    public static void initialize() {
        assert instance == null;

        try {
            // The implementation is reached only through reflection. Any failure to load, access
            // or create it, including a class that is not a BrowserProxy, is rethrown as
            // IllegalStateException.
            BrowserProxy.instance = (BrowserProxy) BrowserProxy.class.getClassLoader().loadClass("com.opera.android.browser.chromium.ChromiumBrowserProxyImpl").newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        BrowserProxy proxy = BrowserProxy.instance;
    }

    public static BrowserProxy getInstance() {
        assert BrowserProxy.instance != null;
        return BrowserProxy.instance;
    }

    public abstract void onDestroy();

    public abstract TabHost getTabManager();

    public abstract void onLowMemory();

    public abstract void onRestore();

    public abstract BrowserTabHost getBrowserView();

    public abstract void onSave();

    public abstract TabPopupMenu getPopupManager();

    public abstract void onConfigChanged();

    public abstract void onAttach();

    public abstract void onPause();

    public abstract void onResume();
}
