/*
 * Static helpers that bridge WebView API differences across Android releases and hold process-wide
 * WebView state: cache and database paths, a pre-built shared WebView, whether the WebView is
 * Chromium-based, the timer pause state, night mode, registered view extensions and an id counter.
 * initCachePaths sets the paths that applyCacheSettings later applies, so it should run first; it
 * also queues the task that builds the shared view and settles the Chromium flag. Version-gated
 * methods call newer APIs directly and fall back to reflection or older APIs on earlier releases.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebSettingsHelper {
    /**
     * Extensions added through addViewListener; null until the first one is added.
     */
    private static List viewListeners;
    private static int nextId;
    public static final boolean isApi16To18;
    public static final boolean isApiAtMost15;
    /**
     * First set in the static initializer from a class-existence check, then replaced by
     * inspecting a real view's provider in evalJavascript or the preload task.
     */
    public static boolean isChromiumWebView;
    private static boolean nightModeEnabled;
    /**
     * Set by initCachePaths only when its directory exists or can be created; while null,
     * applyCacheSettings leaves database storage untouched.
     */
    private static String databasePath;

    /**
     * Computes the zoom percentage one step from the current one; the caller applies it. The
     * current value comes from getTextZoom on API 14+, or from the TextSize enum's private value
     * before that. It is moved by 5 (100 up gives 105) and clamped with bounds 50 and 200.
     */
    public static int adjustTextZoom(WebSettings settings, boolean inc)
    {
        int newSize = 0;
        int oldSize = 0;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            oldSize = settings.getTextZoom();
        } else {
            Object textsize = settings.getTextSize();
            oldSize = readTextSizeValue(textsize);
        }

        if(inc)
            newSize = oldSize + 5;
        else
            newSize = oldSize - 5;

        return IoUtils.clamp(50, newSize, 200);
    }

    /**
     * Reads the TextSize enum's private int field by reflection; returns 100 for any non-TextSize
     * argument, including null, or when the field cannot be read.
     */
    private static int readTextSizeValue(Object value)
    {
        int size = 100;
        if(!(value instanceof WebSettings.TextSize)) {
            return size;
        }

        try {
            Field field = WebSettings.TextSize.class.getDeclaredField("value");
            field.setAccessible(true);
            size = field.getInt(value);
        } catch(Exception e) {
        }

        return size;
    }

    /**
     * Attaches each registered extension whose priority equals the given one; with no
     * registrations it does nothing.
     */
    public static void applyToMatchingViews(int priority, WebView view)
    {
        if(viewListeners != null) {
            Iterator iter = viewListeners.iterator();
            while(iter.hasNext()) {
                WebViewExtension viewExt = (WebViewExtension) iter.next();
                int applicablePriority = viewExt.getPriority();
                if(applicablePriority == priority) {
                    viewExt.attachTo(view);
                }
            }
        }
    }

    private static String appCachePath;

    /** Clears what the WebView database keeps: form data and saved passwords. */
    public static void clearDatabase(WebViewDatabase database) {
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
        database.clearUsernamePassword();
    }

    /** Clears the pages' local storage and databases (web storage). */
    public static void clearWebStorage(Context context) {
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Both paths are derived from the cache directory and recorded only if
     * FileUtils.ensureDirectory succeeds; with no cache directory, both stay unset. The preload
     * task is enqueued in either case.
     */
    public static void initCachePaths(Context context)
    {
        File cacheDir = context.getCacheDir();
        if(cacheDir != null) {
            File file;
            String pathStr;

            pathStr = cacheDir.getAbsolutePath() + "";
            file = new File(pathStr);
            if(FileUtils.ensureDirectory(file)) {
                appCachePath = pathStr;
            }

            pathStr = cacheDir.getAbsolutePath() + "";
            file = new File(pathStr);
            if(FileUtils.ensureDirectory(file)) {
                databasePath = pathStr;
            }
        }

        TaskScheduler.getInstance().enqueue(new WebViewPreloadTask(StartupTaskType.WebViewAdjustRenderPriority, context));
    }

    public static void disableLightTouch(WebSettings settings)
    {
        // The setters and clears gated on API 18 (JELLY_BEAN_MR2) in this class run only on
        // earlier releases.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setLightTouchEnabled(false);
        }
    }

    /**
     * On API 14+ the percentage is applied directly. Earlier, the percentage is written into the
     * SMALLEST constant's private value and that constant is applied. If reflection fails, the
     * value is bucketed: 100 maps to NORMAL (87 to 124) and 150 to LARGER (125 to 174).
     */
    public static void setTextZoomCompat(WebSettings settings, int value)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            settings.setTextZoom(value);
        } else {
            WebSettings.TextSize size = WebSettings.TextSize.SMALLEST;
            try {
                Field field = WebSettings.TextSize.class.getDeclaredField("value");
                field.setAccessible(true);
                field.setInt(size, value);
            } catch(Exception e) {
                if(value < 62) {
                    size = WebSettings.TextSize.SMALLEST;
                } else if(value < 87) {
                    size = WebSettings.TextSize.SMALLER;
                } else if(value < 125) {
                    size = WebSettings.TextSize.NORMAL;
                } else if(value < 175) {
                    size = WebSettings.TextSize.LARGER;
                } else {
                    size = WebSettings.TextSize.LARGEST;
                }
            }
            settings.setTextSize(size);
        }
    }

    public static void setPluginStateCompat(WebSettings settings, WebSettings.PluginState state)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setPluginState(state);
        }
    }

    public static void setSavePasswordCompat(WebSettings settings, Boolean flag)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setSavePassword(flag);
        }
    }

    /**
     * Enables database and app-cache storage only for paths that initCachePaths recorded; the app
     * cache is capped at 50 MB, 50 * 1024 * 1024 bytes.
     */
    public static void applyCacheSettings(WebView view)
    {
        WebSettings settings;

        settings = view.getSettings();
        if(databasePath != null) {
            settings.setDatabasePath(databasePath);
            settings.setDatabaseEnabled(true);
        }

        if(appCachePath != null) {
            settings.setAppCachePath(appCachePath);
            settings.setAppCacheEnabled(true);
            settings.setAppCacheMaxSize(50L * 1024L * 1024L);
        }
    }

    /**
     * True once isChromiumWebView reflects a real view; set by evalJavascript or the preload task.
     */
    static boolean initialized;
    /**
     * Built by WebViewPreloadTask. WebView timers are process-wide, so pausing or resuming through
     * this one view covers all views; while it is null, both calls do nothing.
     */
    static WebView sharedWebView;

    public static void setRenderPriority2(WebView view, WebSettings.RenderPriority priority)
    {
        view.getSettings().setRenderPriority(priority);
    }

    /**
     * On the first call, unless the preload task already ran, the Chromium flag is settled from
     * this view. Non-Chromium views run the script by loading a javascript: URL, with the prefix
     * added when absent (alert(1) becomes javascript:alert(1)). Chromium views go through
     * evaluateJavascript.
     */
    public static void evalJavascript(WebView view, String s)
    {
        if(!initialized) {
            isChromiumWebView = isChromiumProvider(view);
            initialized = true;
        }

        if(!isChromiumWebView) {
            String loadUrl;
            if(!s.startsWith("javascript:")) {
                loadUrl = "javascript:" + s;
            } else {
                loadUrl = s;
            }

            view.loadUrl(loadUrl);
        } else {
            JavascriptEvaluator.evaluate(view, s);
        }
    }

    public static void clearCredentials(WebViewDatabase webviewDb)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webviewDb.clearUsernamePassword();
        }
    }

    public static void addViewListener(WebViewExtension extension)
    {
        if(viewListeners == null) {
            viewListeners = new ArrayList();
        }
        viewListeners.add(extension);
    }

    public static void setNightMode(boolean enabled)
    {
        nightModeEnabled = enabled;
    }

    public static boolean isNightMode()
    {
        return nightModeEnabled;
    }

    /**
     * Lets pauseTimers and resumeTimers forward only on an actual change of state.
     */
    private static boolean timersPaused;

    public static void pauseTimers()
    {
        if(!timersPaused && sharedWebView != null) {
            timersPaused = true;
            sharedWebView.pauseTimers();
        }
    }

    /**
     * Hands the cache directory and two paths derived from it, as exclusions, to
     * FileUtils.deleteContents; does nothing when there is no cache directory.
     */
    public static void setCacheDirs(Context context)
    {
        File cacheDir = context.getCacheDir();
        if(cacheDir != null) {
            String path = cacheDir.getAbsolutePath();
            String[] excluded = {
                path + "", path + ""
            };
            FileUtils.deleteContents(path, excluded);
        }
    }

    public static void allowUniversalAccess(WebSettings settings)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
    }

    /**
     * WebView.onPause is public from API 11; earlier releases invoke it by name through
     * ReflectionUtils. onResumeView follows the same pattern.
     */
    public static void onPauseView(WebView view)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.onPause();
        } else {
            ReflectionUtils.invokeMethod(view, "onPause", null, new Object[0]);
        }
    }

    public static WebView createWebView(Context context)
    {
        return new BridgeCleanWebView(context);
    }

    public static void resumeTimers()
    {
        if(timersPaused && sharedWebView != null) {
            timersPaused = false;
            sharedWebView.resumeTimers();
        }
    }

    public static void onResumeView(WebView view)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.onResume();
        } else {
            ReflectionUtils.invokeMethod(view, "onResume", null, new Object[0]);
        }
    }

    /**
     * After this call, timer pause and resume do nothing until a new shared view is built.
     */
    public static void destroySharedWebView()
    {
        if(sharedWebView != null) {
            sharedWebView.destroy();
            sharedWebView = null;
        }
    }

    /**
     * True when either the committed or the pending URL of a BrowserWebView is on a portal host;
     * any other view type logs an error and yields false.
     */
    public static boolean isOupengDomain(WebView view)
    {
        boolean isOupeng = false;
        if(!(view instanceof BrowserWebView)) {
            Logger.logError("WebViewUtils", "isCurrentURLInOupengDomain(non-OpWebView)");
        } else {
            BrowserWebView browserView = (BrowserWebView) view;
            String currentUrl = browserView.currentUrl;
            String pendingUrl = browserView.pendingUrl;
            if(PortalUrls.isPortalHost(currentUrl) || PortalUrls.isPortalHost(pendingUrl)) {
                isOupeng = true;
            }
        }
        return isOupeng;
    }

    /**
     * Hands out sequential ids, starting at 1000000 and increasing by one per call.
     */
    public static int nextId()
    {
        int id = nextId;
        nextId = id + 1;
        return id;
    }

    /**
     * Same shape as the portal-host check, but tests whether either URL uses a local scheme
     * according to PortalUrls.
     */
    public static boolean isOupengInternalPage(WebView view)
    {
        boolean isOupeng = false;
        if(!(view instanceof BrowserWebView)) {
            Logger.logError("WebViewUtils", "isCurrentURLOupengInternalPage(non-OpWebView)");
        } else {
            BrowserWebView browserView = (BrowserWebView) view;
            String currentUrl = browserView.currentUrl;
            String pendingUrl = browserView.pendingUrl;
            if(PortalUrls.isLocalScheme(currentUrl) || PortalUrls.isLocalScheme(pendingUrl))
                isOupeng = true;
        }
        return isOupeng;
    }

    /**
     * On API 19+, calls the hidden getWebViewProvider by reflection and compares the provider's
     * class name. Below 19, or when the call yields null, the result is false.
     */
    static boolean isChromiumProvider(WebView view)
    {
        boolean isChromium = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object webviewProvider = ReflectionUtils.invokeMethod(view, "getWebViewProvider", null, new Object[0]);
            if(webviewProvider != null) {
                Class providerClass = webviewProvider.getClass();
                String providerName = providerClass.getName();
                isChromium = "com.android.webview.chromium.WebViewChromium".equals(providerName);
            }
        }
        return isChromium;
    }

    static {
        viewListeners = null;
        initialized = false;
        sharedWebView = null;
        timersPaused = false;
        nightModeEnabled = false;
        isChromiumWebView = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ReflectionUtils.classExists("com.android.webview.chromium.WebViewChromium");
        // Covers API 16 to 18 inclusive; the next flag covers API 15 and below.
        isApi16To18 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2;
        isApiAtMost15 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;

        nextId = 1000000;
    }
}
