/*
 * Runs one browser tab on top of an Android WebView: the constructor configures settings, clients
 * and event listeners, and the tab controller drives it through the PageView methods. Navigation
 * enters at openUrlWithSource, which serves a stored saved page, hands non-web schemes to external
 * handlers, or loads the url with an optional Referer header. Page changes come back through
 * recordCurrentPage, which reports to uiListener; addListener must set that listener before
 * loading, SSL or navigation callbacks run, because they call it without a null check. History is
 * read from copyBackForwardList and can be capped by a history override (historyPosition,
 * historyLimit) that hideFindBar sets. setLayer rebuilds history through restoreState, using a
 * serialized blob whose header detectStateVersion probes once per process; static sets share
 * accepted certificate names and urls across every instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.opera.android.browser.webview.WebviewBrowserManager;
import com.opera.android.light.Pickle;
import com.opera.android.op.WebReferrerPolicy;
import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebviewBrowserView implements PageView, UserJsCallback {

    static SoftReference softRef;
    /**
     * Version strings are cached per process; the WebKit and browser versions stay null after a
     * failed parse, so the next call parses again, while the app version caches even its fallback.
     */
    private static String webKitVersion = null;
    private static String browserVersion = null;
    private static String appVersion = null;
    /**
     * Product token placed into every user agent that buildUserAgent formats; setBrowserName
     * replaces it for all instances.
     */
    private static String browserName = "Opera";
    private static String userAgentSuffix = "";
    /**
     * When set, handlePendingUrl consults this filter first; when null,
     * ExternalUrlHandler.handleLink decides.
     */
    static UrlFilter urlHandler = null;
    /**
     * Header number for the Chromium state blob, set by detectStateVersion; 0 means no candidate
     * restored yet, so the next setLayer probes again.
     */
    private static int stateVersion = 0;
    static byte[] cachedState = null;
    /**
     * Candidates are probed in array order; writeHistoryEntry adds one trailing int per entry when
     * the version is at least the second candidate.
     */
    private static final int[] stateMagicNumbers = {20121126, 20130814};
    /**
     * Shared by every instance: issued-to common names accepted through acceptCertificate, and
     * urls loaded while a certificate check was pending; updateSslState passes false when either
     * set matches.
     */
    static Set acceptedCertNames = new HashSet();
    static Set acceptedCertUrls = new HashSet();
    /**
     * Only the constructor touches this count, and it only increments it.
     */
    static int instanceCount = 0;
    /**
     * Lets the first-open-url event fire at most once per process, and only once the network is
     * connected.
     */
    private static boolean firstOpenLogged;
    /**
     * The group is non-greedy, so the captured id ends at the first "--" after the prefix.
     */
    private static final Pattern pageUrlPattern = Pattern.compile("--OperaPage=(.*?)--");
    final Activity activity;
    public WebviewBrowserManager browserManager;
    final WebviewChromeClient chromeClient = new WebviewChromeClient(this);
    View containerView;
    public final BrowserWebView webView;
    /**
     * Assigned by addListener; loading, SSL and navigation callbacks dereference it directly.
     */
    PageLoader uiListener;
    /**
     * Set by destroy; loadInitialUrl ignores requests once it is true.
     */
    boolean destroyed;
    private final BrowserWebViewClient viewClient;
    private final boolean initialized;
    /**
     * Mirrors the last setFullscreenMode call; handlePendingUrl acts only while it is true, and
     * onPause and onResume consult it.
     */
    boolean fullscreen;
    private final GameCenterBridge eventListener;
    boolean active;
    /**
     * Time of the last accepted handleEvent call; calls within 200 ms of it are dropped.
     */
    private long lastEventTime;
    /**
     * Below API 16 these track find results by hand: findMatchIndex is 1-based and 0 means no
     * match.
     */
    private int findMatchCount;
    private int findMatchIndex;
    final private int titleBarHeight;
    /**
     * Holds titleBarHeight minus the offset given to setProgress2, so getScrollY returns minus
     * that offset.
     */
    private int scrollOffset;
    /**
     * isLoading treats values from 1 to 99 as a load in progress.
     */
    int loadProgress;
    /**
     * Non-null while a page element is shown fullscreen in place of the page; isFullscreen2
     * reports on it.
     */
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    private final ArchiveSaver bookmarkSaver;
    /**
     * Set by refresh and cleared by clearReloading.
     */
    boolean reloading;
    ValueCallback fileChooserCallback;
    /**
     * Empty-url entry written only into the probe blobs of detectStateVersion.
     */
    private final TabInfo2 blankEntry;
    boolean statusFlag;
    /**
     * Set by markCertCheckPending and cleared at each page start; while set, updateSslState
     * records the current url as accepted.
     */
    boolean pendingCertCheck;
    /** Set once the tab has handled a link navigation itself (see BrowserWebViewClient). */
    boolean navigationHandled;
    final PageLoadMonitor pageMonitor = new PageLoadMonitor(this);
    /**
     * Guards pauseWebView and resumeWebView so the WebView is not paused or resumed twice in a
     * row.
     */
    private boolean suspended;
    /**
     * -1 means apply the global screen rotation setting; setOrientation stores a specific value
     * and refresh resets it.
     */
    private int savedOrientation;

    /**
     * ctx must be an Activity: it is cast after the WebView is created and counted, so a different
     * Context fails part way through construction.
     */
    public WebviewBrowserView(Context ctx) {
        this.initialized = false;
        this.fullscreen = false;
        this.reloading = false;
        this.blankEntry = new SimpleTabInfo("");
        this.pendingCertCheck = false;
        this.suspended = false;
        this.savedOrientation = -1;
        this.pendingEntry = null;
        this.historyHelper = new HistoryHelper(this);
        this.pendingUrl = null;
        this.lastUrl = null;
        this.lastTitle = null;
        this.historyPosition = -1;
        this.historyLimit = 0;
        this.overlayShown = false;
        this.viewClient = new BrowserWebViewClient(this);
        this.webView = BrowserWebView.create(ctx, this);
        ++instanceCount;
        SettingsManager settings = SettingsManager.getInstance();
        boolean isFullscreen = settings.isSettingOn("fullscreen");
        // The title bar is attached only for the non-Chromium WebView, and only while the
        // fullscreen setting is off.
        if (!WebSettingsHelper.isChromiumWebView && !isFullscreen) {
            this.webView.setTitleBar(true);
        }

        this.webView.setFullscreen(isFullscreen);
        // The night_mode setting feeds setZoomEnabled, which only picks the WebView background
        // color.
        this.setZoomEnabled(settings.isSettingOn("night_mode"));
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // On API 11 and up the helper is built only for what its constructor does with the
        // settings; below that, a ZoomButtonsController with hidden controls is placed into the
        // WebView's private field by reflection, so built-in zoom stays on without visible
        // buttons.
        if (Build.VERSION.SDK_INT >= 11) {
            new NotificationCompatImpl(webSettings);
        } else {
            BrowserWebView webView = this.webView;
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(webView);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            ReflectionUtils.setField(webView, "mZoomButtonsController", zoomButtonsController);
        }

        WebSettingsHelper.setPluginStateCompat(webSettings, WebSettings.PluginState.ON_DEMAND);
        WebSettingsHelper.disableLightTouch(webSettings);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setNeedInitialFocus(false);
        // Page cache capacity is set by reflection, and only below API 19.
        if (Build.VERSION.SDK_INT < 19) {
            ReflectionUtils.invokeMethod(webSettings, "setPageCacheCapacity", new Class[]{Integer.TYPE}, 10);
        }

        WebSettingsHelper.applyCacheSettings(this.webView);
        // applySettings reads this.webView, so it must run after the WebView exists.
        this.applySettings();
        this.webView.setDownloadListener(new DownloadStartListener(this));
        this.webView.setFocusable(true);
        this.webView.setFocusableInTouchMode(true);
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setWebViewClient(this.viewClient);
        this.activity = (Activity) ctx;
        this.eventListener = new GameCenterBridge(this);
        // Registered here and unregistered in destroy; a view that is never destroyed stays
        // registered.
        EventBus.register(this.eventListener);
        this.titleBarHeight = this.webView.getResources().getDimensionPixelSize(2131689661);
        BrowserWebView view = this.webView;
        // Page saving uses the archive callback on API 11 and up and the older saver below that.
        if (Build.VERSION.SDK_INT >= 11) {
          this.bookmarkSaver = new WebArchiveCallback(view);
        } else {
            this.bookmarkSaver = new PageSaver(view);
        }
    }

    /**
     * Writes one history entry in the field order restoreState reads for the
     * WEBVIEW_CHROMIUM_STATE blob. Reordering, adding or dropping a field changes the layout, and
     * detectStateVersion tells layouts apart only by whether restore yields a non-empty list. The
     * title is written as UTF-16; every other text field is the url or empty.
     */
    private static void writeHistoryEntry(Pickle pickle, TabInfo2 entry, int version) {
        assert (WebSettingsHelper.isChromiumWebView);

        String title = entry.getTitle();

        pickle.WriteString(entry.getUrl());
        pickle.WriteString(entry.getUrl());
        pickle.WriteString("");
        pickle.WriteInt(0);
        pickle.WriteString16(title);
        pickle.WriteString("");
        pickle.WriteBool(false);
        pickle.WriteString(entry.getUrl());
        pickle.WriteString(entry.getUrl());
        pickle.WriteBool(false);
        pickle.WriteInt64(System.currentTimeMillis());
        // Blobs for versions at least the second candidate carry one more int per entry, so the
        // entries must be written with the same version as the header setLayer writes.
        if (version >= stateMagicNumbers[1]) {
            pickle.WriteInt(200);
        }

    }

    /**
     * Probes each candidate by restoring a one-entry blob (header, count 1, index 0, the blank
     * entry) into a throwaway WebView; a candidate is accepted when restore returns a non-empty
     * list. The loop does not stop at a match, so when both candidates restore, the later one is
     * kept.
     */
    private void detectStateVersion() {
        assert (WebSettingsHelper.isChromiumWebView);

        if (stateVersion == 0) {
            WebView webView = new WebView(this.webView.getContext());
            int[] magicNumbers = stateMagicNumbers;
            int count = magicNumbers.length;

            for (int index = 0; index < count; ++index) {
                int magic = magicNumbers[index];
                Pickle pickle = new Pickle();
                pickle.WriteInt(magic);
                pickle.WriteInt(1);
                pickle.WriteInt(0);
                writeHistoryEntry(pickle, this.blankEntry, magic);
                Bundle bundle = new Bundle();
                bundle.putByteArray("WEBVIEW_CHROMIUM_STATE", pickle.GetData());
                WebBackForwardList restored = webView.restoreState(bundle);
                if (restored == null || restored.getSize() <= 0) {
                    assert (false) : "Oops, no lucky magic number found for this platform!!";
                    continue;
                }

                stateVersion = magic;
            }
            // The probe WebView is destroyed here, after all candidates have been tried.
            webView.destroy();
        }

    }

    /**
     * Returns the per-url value that setNightMode2 stored under lookupZoom(key), or the global
     * webview_font_size_index when key is empty or the stored value is missing (-1) or not
     * positive. Example: stored 120 gives 120; stored 0 falls back to the global setting.
     */
    static int getFontSizeIndex(String key) {
        int fontSize = -1;
        WebViewZoomSettings zoomSettings = WebViewZoomSettings.getInstance();
        if (!TextUtils.isEmpty(key)) {
            fontSize = zoomSettings.prefs.getInt(WebViewZoomSettings.lookupZoom(key), -1);
        }

        return fontSize <= 0 ? SettingsManager.getInstance().getIntValue("webview_font_size_index") : fontSize;
    }

    public static void setBrowserName(String name) {
        browserName = name;
    }

    /**
     * Returns the id embedded in a marker url, or null for a null url or one without the marker;
     * getUrl and recordCurrentPage use it to show the id instead of the raw url.
     */
    private static String extractPageId(String url) {
        String pageId = null;
        if (url != null) {
            Matcher matcher = pageUrlPattern.matcher(url);
            if (matcher.find()) {
                pageId = matcher.group(1);
            }
        }

        return pageId;
    }

    static String pageIdOf(String url) {
        return extractPageId(url);
    }

    /**
     * Looks up WebView's declared setFindIsUp by reflection and calls the first method with that
     * name; when none exists or any step throws, nothing happens.
     */
    private static void invokeSetFindIsUp(WebView view, boolean b) {
        try {
            Method[] methods = WebView.class.getDeclaredMethods();
            Method method;
            for (Method candidate : methods) {
                method = candidate;
                if (!method.getName().equals("setFindIsUp")) {
                    continue;
                }
                method.setAccessible(true);
                method.invoke(view, b);
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static bridge into captureSnapshot so that helper classes can reach the private method.
     */
    static RefCountedImage takeSnapshot(WebviewBrowserView view, BitmapHolder2 bitmapHolder2, int offset) {
        return view.captureSnapshot(bitmapHolder2, offset);
    }

    /**
     * Records the certificate's issued-to common name as accepted and passes false to
     * onLoadingChanged; any later page with that name is also reported false by updateSslState.
     */
    static void acceptCertificate(WebviewBrowserView view, SslCertificate certificate) {
        String cName = certificate.getIssuedTo().getCName();
        acceptedCertNames.add(cName);
        view.uiListener.onLoadingChanged(false);
    }

    /**
     * Passes true to onLoadingChanged only when the WebView has a certificate whose common name
     * and current url are both absent from the accepted sets. With a check pending, the url is
     * added to the set first, so that page reports false.
     */
    static void updateSslState(WebviewBrowserView view, WebView webView) {
        boolean secure = false;
        SslCertificate certificate = webView.getCertificate();
        if (certificate != null) {
            if (view.pendingCertCheck) {
                acceptedCertUrls.add(webView.getUrl());
            }
            String cName = certificate.getIssuedTo().getCName();
            if (!acceptedCertNames.contains(cName) && !acceptedCertUrls.contains(webView.getUrl())) {
                secure = true;
            }
        }
        view.uiListener.onLoadingChanged(secure);
    }

    /**
     * Starts a VIEW intent for the url and MIME type only when some activity resolves it; an
     * exception from startActivity is swallowed, so nothing is reported.
     */
    static void openExternally(WebviewBrowserView view, String url, String mimeType) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse(url), mimeType);
        if (view.webView.getContext().getApplicationContext().getPackageManager().resolveActivity(intent, 65536) != null) {
            try {
                view.activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * One listener handles both the positive and the negative button, and it carries the download
     * details to act on the choice.
     */
    static void confirmDownload(WebviewBrowserView view, String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadDialogClickListener listener = new DownloadDialogClickListener(view, url, userAgent, contentDisposition, mimeType, contentLength);
        ButtonDialog dialog = new ButtonDialog(view.webView.getContext());
        dialog.setTitle(2131297097);
        dialog.setMessageFromResource(2131296931);
        dialog.setPositiveButton(2131296933, listener);
        dialog.setNegativeButton(2131296932, listener);
        dialog.show();
    }

    /**
     * Converts nanoseconds to milliseconds (2,500,000,000 ns becomes 2500) and logs "PAGE_LOAD
     * <turbo 0 or 1> <ms> <host>" only for the plain http scheme; https urls and urls that fail to
     * parse are not logged.
     */
    static void logPageLoad(String url, long loadTimeNanos) {
        int loadTimeMillis = (int) (loadTimeNanos / 1000000L);
        boolean turboEnabled = SettingsManager.getInstance().getTurboEnabled();
        PerfLog log = PerfStats.getLog();
        try {
            URI uri = new URI(url);
            if ("http".equals(uri.getScheme())) {
                String host = uri.getHost();
                log.write(new StringBuilder("PAGE_LOAD ").append(turboEnabled ? 1 : 0).append(" ").append(loadTimeMillis).append(" ")
                        .append(host).toString());
            }
        } catch (URISyntaxException e) {
        }
    }

    /**
     * Each page start clears the pending certificate check; non-https pages pass false at once,
     * while https pages wait for updateSslState.
     */
    static void handlePageStart(WebviewBrowserView view, String url) {
        view.pendingCertCheck = false;
        if (!URLUtil.isHttpsUrl(url)) {
            view.uiListener.onLoadingChanged(false);
        }
    }

    static void logMain(String message) {
        PerfStats.getLog().write("MAIN " + message);
    }

    /**
     * These helpers set a field and return a constant, so callers can use them inside expressions.
     */
    static boolean clearReloading(WebviewBrowserView view) {
        view.reloading = false;
        return false;
    }

    static void onIdle() {
    }

    static WebPageLoader clearPendingLoader(WebviewBrowserView view) {
        view.pendingLoader = null;
        return null;
    }

    static boolean markCertCheckPending(WebviewBrowserView view) {
        view.pendingCertCheck = true;
        return true;
    }

    public final void onKeyEvent(ContextMenuResult contextMenuResult) {
        this.uiListener.onKeyEvent(contextMenuResult);
    }

    @Override
    public final void addJavascriptInterface(Object object, String name) {
        assert this.webView != null;

        assert object != null;

        assert !TextUtils.isEmpty(name);

        this.webView.addJavascriptInterface(object, name);
    }

    @Override
    public final void setZoom(int level, boolean animate) {
    }

    public final void setZoomLevel(float scale, float pivot) {
    }

    public final void onNavigated() {
        this.recordCurrentPage();
    }

    /**
     * The listener must be a PageLoader; it replaces any earlier listener instead of adding to it.
     */
    @Override
    public final void addListener(TabEventListener tabEventListener) {
        assert tabEventListener instanceof PageLoader;

        this.uiListener = (PageLoader) tabEventListener;
    }

    @Override
    public final void addMenuHandler(ContextMenuPresenter contextMenuPresenter) {
    }

    @Override
    public final void removeMenuHandler(ContextMenuPresenter contextMenuPresenter) {
    }

    /**
     * Throttles thumbnail requests: with calls at 0, 150 and 250 ms, the call at 150 is dropped
     * (150 < 200) and the one at 250 is accepted (250 - 0 >= 200), because only accepted calls
     * move lastEventTime. Accepted calls capture after a further 200 ms.
     */
    @Override
    public final void handleEvent(EventListener listener, int width, int topOffset) {
        long now = System.currentTimeMillis();
        boolean tooSoon = now - this.lastEventTime < 200L;
        if (!tooSoon) {
            this.lastEventTime = now;
        }

        if (!tooSoon) {
            ThreadUtils.postOnUiThreadDelayed(new ThumbnailCaptureTask(this, topOffset, listener), 200L);
        }

    }

    @Override
    public final void setOrientation(int orientation) {
        this.savedOrientation = orientation;
    }

    @Override
    public final void setTopOffset(int offset) {
    }

    /**
     * Example: a title bar of 48 px and offset 30 store 18, so getScrollY returns -30.
     */
    public final void setProgress2(int offset) {
        this.scrollOffset = this.titleBarHeight - offset;
    }

    @Override
    public final int getScrollY() {
        return this.scrollOffset - this.titleBarHeight;
    }

    @Override
    public final void setDisplayMode(int mode) {
    }

    @Override
    public final void setFocusable(boolean responsive) {
        this.webView.setHitElementResponsive(responsive);
    }

    @Override
    public final void setSize(int width, int height) {
    }

    @Override
    public final void setScrollable(boolean scrollable) {
        // Writes the same flag as setActive.
        this.active = scrollable;
    }

    @Override
    public final void setScrollAllowed(boolean allowed) {
    }

    public final void setTabInfo(PartCallback callback) {
        this.setLayer(callback, false);
    }

    /**
     * Rebuilds history from tabList: the non-Chromium WebView gets the current index and one
     * serialized byte array per entry; the Chromium WebView gets a blob with header, count and
     * index, followed by the entries in order.
     */
    @Override
    public final void setLayer(TabList tabList, boolean force) {
        if (tabList != null) {
            int count = tabList.getCount();
            Bundle bundle = new Bundle();
            int size = tabList.getCount();
            ArrayList listOfHistories = new ArrayList(size);
            int i;

          if (!WebSettingsHelper.isChromiumWebView) {
                bundle.putInt("index", tabList.getIndex());

                for(i = 0; i < count; ++i) {
                    TabInfo2 entry = tabList.getTab(i);
                    HistoryEntrySerializer historyAdapter = new HistoryEntrySerializer(entry);
                    listOfHistories.add(historyAdapter.state.toByteArray());
                }

                bundle.putSerializable("history", listOfHistories);
            } else {
                this.detectStateVersion();
                Pickle pickle = new Pickle();
                pickle.WriteUInt32(stateVersion);
                pickle.WriteInt(count);
                pickle.WriteInt(tabList.getIndex());

                for(i = 0; i < count; ++i) {
                    TabInfo2 entry = tabList.getTab(i);
                    writeHistoryEntry(pickle, entry, stateVersion);
                }

                bundle.putByteArray("WEBVIEW_CHROMIUM_STATE", pickle.GetData());
            }

            // Cache mode 1 is set before the restore; recordCurrentPage and stop set it back to -1
            // (WebSettings.LOAD_DEFAULT).
            this.webView.getSettings().setCacheMode(1);
            this.webView.restoreState(bundle);
            WebviewBrowserManager manager = this.browserManager;
            WebviewBrowserManager.injectScripts(this.webView);
            // On Chromium, a restored current entry that is an internal UI url is not loaded over
            // the network, so loading stops.
            String orgUrl = tabList.getTab(tabList.getIndex()).getOriginalUrl();
            if (UrlUtils.isOperaUi(orgUrl) && WebSettingsHelper.isChromiumWebView) {
                this.webView.stopLoading();
            }
          }

        // Runs even when tabList is null, so any history override from the previous history is
        // dropped.
        this.clearHistoryOverride();
    }

    /**
     * Entering fullscreen resumes the WebView and applies the saved orientation, or the global
     * rotation setting when none is saved; leaving fullscreen pauses it.
     */
    @Override
    public final void setFullscreenMode(boolean enabled) {
        if (enabled) {
            BrowserWebView view = this.webView;
            // On API 16 to 18 a scroll sync task runs 100 ms later.
            if (Build.VERSION.SDK_INT >= 16) {
                if (Build.VERSION.SDK_INT <= 18) {
                    view.postDelayed(new WebViewScrollSyncTask(view), 100L);
                }
            }

            this.resumeWebView();
            if (this.savedOrientation == -1) {
                this.activity.setRequestedOrientation(SettingsManager.getInstance().getScreenRotation().value);
            } else {
                this.activity.setRequestedOrientation(this.savedOrientation);
            }
        } else {
            this.pauseWebView();
        }

        this.fullscreen = enabled;
        // Runs after the flag is set, so a non-web url deferred while fullscreen was off is
        // handled as soon as fullscreen turns on.
        this.handlePendingUrl();
    }

    @Override
    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public final boolean canGoBack2() {
        return webView.hasSwipeContext();
    }

    @Override
    public final boolean canGoForward() {
        // With a history override active, forward is allowed only below historyLimit. Example:
        // position 2 and limit 3 give 3 < 3, which is false.
        return hasHistoryOverride() ? historyPosition + 1 < historyLimit : webView.canGoForward();
    }

    @Override
    public final int getLoadState() {
        return BrowserModes.MODE_INCOGNITO;
    }

    /**
     * Falls back to a single-entry list built from the current view when the history list has no
     * entries.
     */
    @Override
    public final PartCallback getTabInfo() {
        PartCallback callback = (PartCallback) this.getTab();
        if (callback.getCount() <= 0) {
            ArrayList entries = new ArrayList();
            entries.add(new CurrentTabInfo(this));
            callback = new HistoryList(this, entries, 0);
        }

        return callback;
    }

    /**
     * Wraps each back/forward item in a tab entry; an empty list or a negative current index
     * yields a single about:blank entry at index 0.
     */
    @Override
    public final TabList getTab() {
        WebBackForwardList listBackForward = this.webView.copyBackForwardList();
        int listSize = listBackForward.getSize();
        int listId = listBackForward.getCurrentIndex();
        // The list is cut to historyLimit only while the override is active, the WebView list is
        // at least that long and its current index is still historyPosition.
        if (this.hasHistoryOverride() && this.historyLimit <= listBackForward.getSize() && listId == this.historyPosition) {
            listSize = this.historyLimit;
        }

        ArrayList listPoint = new ArrayList();
        if (listSize != 0 && listId >= 0) {
            for(int i = 0; i < listSize; ++i) {
                WebHistoryItem item = listBackForward.getItemAtIndex(i);
                TabInfoImpl tabInfo = new TabInfoImpl(this, item);
                listPoint.add(tabInfo);
            }
        } else {
            listPoint.add(new SimpleTabInfo("about:blank"));
            listId = 0;
        }

        return new HistoryList(this, listPoint, listId);
    }

    @Override
    public final void onBack() {
        goBackOrForward(-1);
    }

    /**
     * Going back also stops the current load. With an override, steps landing at or past
     * historyLimit are ignored; otherwise historyPosition moves with the step, e.g. position 2
     * minus 1 gives 1.
     */
    @Override
    public final void goBackOrForward(int steps) {
        if (steps < 0) {
            stop();
        }
        if (hasHistoryOverride()) {
            int position = historyPosition + steps;
            if (position >= historyLimit) {
                return;
            }
            historyPosition = position;
        }
        // Clearing the client's page-start url and time keeps timing data of the page being left
        // from being used for the page reached by this step.
        BrowserWebViewClient client = this.viewClient;
        client.pageStartUrl = "";
        client.pageStartTime = 0L;
        this.webView.goBackOrForward(steps);
    }

    /**
     * Moves to the next find match; below API 16 the index wraps by hand. Example with 3 matches:
     * index 3 becomes 4 % 3 = 1, and index 2 becomes 3 % 3 = 0, which is mapped to 3.
     */
    @Override
    public void goForward() {
        this.webView.findNext(true);
        if (Build.VERSION.SDK_INT < 16 && findMatchCount > 0) {
            ++findMatchIndex;
            findMatchIndex %= findMatchCount;
            if (findMatchIndex == 0) {
                findMatchIndex = findMatchCount;
            }
            EventBus.post(new FindResultEvent(findMatchIndex, findMatchCount));
        }
    }

    /**
     * Moves to the previous match. Example with 3 matches: index 1 becomes 0, then (0 + 3) % 3 =
     * 0, which is mapped to 3, so the index wraps to the last match.
     */
    @Override
    public void hideToolbar() {
        this.webView.findNext(false);
        if (Build.VERSION.SDK_INT < 16 && findMatchCount > 0) {
            --findMatchIndex;
            findMatchIndex += findMatchCount;
            findMatchIndex %= findMatchCount;
            if (findMatchIndex == 0) {
                findMatchIndex = findMatchCount;
            }
            EventBus.post(new FindResultEvent(findMatchIndex, findMatchCount));
        }
    }

    /**
     * Ends a find session: clears highlights, reports the find bar hidden through reflection and
     * zeroes both counters.
     */
    @Override
    public void showToolbar() {
        this.webView.clearMatches();
        invokeSetFindIsUp(this.webView, false);
        this.findMatchIndex = 0;
        this.findMatchCount = 0;
    }

    /**
     * Starts a find for the given text. On API 16 and up results arrive asynchronously through
     * FindResultListener; below that the count is computed at once and the first match (index 1)
     * is posted, or 0 of 0.
     */
    @Override
    public void setTitle(String v) {
        this.webView.selectionActive = false;
        invokeSetFindIsUp(this.webView, true);
        if (Build.VERSION.SDK_INT >= 16) {
            this.webView.findAllAsync(v);
            this.webView.setFindListener(new FindResultListener());
            this.findMatchCount = 0;
            this.findMatchIndex = 0;
        } else {
            this.findMatchCount = IoUtils.findAll(this.webView, v);
            this.findMatchIndex = this.findMatchCount > 0 ? 1 : 0;
            EventBus.post(new FindResultEvent(this.findMatchIndex, this.findMatchCount));
        }
    }

    /**
     * A null url or a destroyed view is ignored; before the WebView has any url the string is
     * loaded after 500 ms by a deferred task, otherwise it is evaluated as JavaScript in the
     * current page.
     */
    public final void loadInitialUrl(String url) {
        if (url != null && !this.destroyed) {
            assert (url != null);
            if (this.webView.getUrl() == null) {
                this.webView.postDelayed(new DeferredUrlLoadTask(this, url), 500L);
            } else {
                WebSettingsHelper.evalJavascript(this.webView, url);
            }

        }
    }

    /**
     * Starts a history override only when forward history exists: the limit becomes current index
     * + 1, so canGoForward reports false and getTab hides the forward entries until the override
     * is cleared.
     */
    @Override
    public final void hideFindBar() {
        if (this.webView.canGoForward()) {
            WebBackForwardList listBackForward = this.webView.copyBackForwardList();
            this.historyPosition = listBackForward.getCurrentIndex();
            this.historyLimit = this.historyPosition + 1;
        }
    }

    /**
     * Hands the url to the download manager as a new download instead of loading it in the
     * WebView.
     */
    @Override
    public final void loadUrl(String url, boolean userInitiated, String referrer, String mimeType, WebReferrerPolicy referrerPolicy, boolean isPrivate) {
        WebviewDownloadManager downloadManager = WebviewDownloadManager.getInstance();
        downloadManager.createDownload(url, (String) null, userInitiated, mimeType, referrer, (String) null, (String) null, (String) null, 0L, (String) null, isPrivate);
    }

    @Override
    public final void openUrl(String url, NavigationSource source) {
        this.openUrlWithSource(url, source, (String) null);
    }

    /**
     * A null url is ignored. The user agent is rebuilt for urls containing one specific host
     * fragment, and any earlier saved page or loader is cleared before the new navigation.
     */
    @Override
    public final void openUrlWithSource(String url, NavigationSource source, String referrer) {
        if (url != null) {
            if (this.webView != null && url.indexOf("alipay.com/") != -1) {
                String userAgent = this.buildUserAgent(SettingsManager.getInstance().getUserAgent());
                this.webView.getSettings().setUserAgentString(userAgent + userAgentSuffix);
            }

            this.pendingEntry = null;
            this.cancelPendingLoad();
            String typedUrl = source == NavigationSource.Typed ? url : null;
            // Kept only for typed navigation; recordCurrentPage passes it on with the next page
            // change and then clears it.
            this.pendingTypedUrl = typedUrl;
            this.pendingUrl = null;
            // Urls matching a stored saved page are served from it: a cacheable path loads
            // directly, otherwise a loader picked by API level loads the stored content. A url
            // without a stored page loads nothing here.
            if (UrlUtils.isSafeUrl(url)) {
                this.pendingEntry = SavedPageManager2.getInstance().findPageByPath(url);
                if (this.pendingEntry != null) {
                    if (ArchiveUtils.isCacheable(this.pendingEntry.getPath())) {
                        this.webView.loadUrl(this.pendingEntry.getPath());
                    } else {
                        BrowserWebView view = this.webView;
                        PageInfo pageInfo = this.pendingEntry;
                        this.pendingLoader = (WebPageLoader) (Build.VERSION.SDK_INT >= 11 ? new DataArchiveLoader(view, pageInfo) : new CacheModeLoader(view, pageInfo));
                        this.pendingLoader.startLoad(this.pendingEntry.getContent());
                    }
                }
            } else {
                // After the scheme is added, any url that is not http, https, about, file or data
                // is kept as pendingUrl.
                String fixedUrl = UrlUtils.ensureScheme(url);
                if (!URLUtil.isHttpUrl(fixedUrl) && !URLUtil.isHttpsUrl(fixedUrl) && !URLUtil.isAboutUrl(fixedUrl)
                        && !URLUtil.isFileUrl(fixedUrl) && !URLUtil.isDataUrl(fixedUrl)) {
                    this.pendingUrl = fixedUrl;
                    // Parses as (fullscreen and handlePendingUrl()) or
                    // ExternalUrlHandler.handleUrl(url); when neither handles it, the url still
                    // falls through to loadUrl below.
                    if (this.fullscreen && this.handlePendingUrl() || ExternalUrlHandler.handleUrl(fixedUrl)) {
                        return;
                    }
                }

                // A referrer is sent as a Referer header only when one is given.
                if (TextUtils.isEmpty(referrer)) {
                    this.webView.loadUrl(fixedUrl);
                } else {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", referrer);
                    this.webView.loadUrl(fixedUrl, headers);
                }
            }

            if (PortalUrls.isGameHost(url)) {
                EventBus.post(new GameUrlOpenedEvent());
            }

            if (!firstOpenLogged && DeviceInfo.isNetworkConnected(this.activity)) {
                firstOpenLogged = true;
                Calendar calendar = Calendar.getInstance();
                // Calendar fields are year, month, day of month, hour of day, minute and second;
                // the month is zero-based, hence the + 1.
                String time = String.format(Locale.US, "%d-%02d-%02d %02d:%02d:%02d", calendar.get(1), calendar.get(2) + 1, calendar.get(5), calendar.get(11), calendar.get(12), calendar.get(13));
                EventLogger.logEventAsync(StatCategory.UI, true, UsageEvent2.FIRST_OPEN_URL_TIME.reportName, time);
            }

        }
    }

    /**
     * While fullscreen, this resumes the WebView.
     */
    @Override
    public final void onPause() {
        if (this.fullscreen) {
            this.resumeWebView();
        }
    }

    /**
     * While fullscreen, this passes false to onSecureChanged when a custom view is shown, then
     * pauses the WebView.
     */
    @Override
    public final void onResume() {
        if (this.fullscreen) {
            if (this.customView != null) {
                this.uiListener.onSecureChanged(false);
            }
            pauseWebView();
        }
    }

    @Override
    public final void onStop() {}

    @Override
    public final void onDestroy() {}

    public final void releaseResources() {}

    public final boolean isWebView() {
        return true;
    }

    public final boolean isRestorable() {
        return true;
    }

    /**
     * Touches are passed to the WebView unless flagA is set while the overlay is shown; the return
     * value says whether they were passed.
     */
    @Override
    public final boolean onTouchEvent(boolean flagA, boolean flagB, boolean flagC) {
        boolean touched = flagA && !this.overlayShown || !flagA;
        if (touched) {
            this.webView.dispatchTouch(flagB, flagC);
        }
        return touched;
    }

    private void cancelPendingLoad() {
        if (this.pendingLoader != null) {
            this.pendingLoader.cancelLoad();
        }
    }

    /**
     * Returns the font size index for the current url through getFontSizeIndex.
     */
    @Override
    public final int getProgress() {
        return getFontSizeIndex(getUrl());
    }

    @Override
    public final View getView() {
        return this.webView;
    }

    /**
     * A url carrying the page marker is reported as its embedded id, and any other url is returned
     * as the WebView has it.
     */
    @Override
    public String getUrl() {
        String afterFilter;
        String value = this.webView.getUrl();
        String filtered = extractPageId(value);
        afterFilter = filtered == null ? value : filtered;
        return afterFilter;
    }

    @Override
    public String toString() {
        return "WebviewBrowserView url=" + this.getUrl();
    }

    private void pauseWebView() {
        if (!this.suspended) {
            this.suspended = true;
            WebSettingsHelper.onPauseView(this.webView);
            this.webView.resetSelectionTouch();
        }

    }

    private void resumeWebView() {
        if (this.suspended) {
            this.suspended = false;
            WebSettingsHelper.onResumeView(this.webView);
        }

    }

    /**
     * Acts only while fullscreen with a pending url, which it consumes: urlHandler gets the first
     * chance, otherwise ExternalUrlHandler.handleLink decides. Returns whether either one handled
     * it.
     */
    private boolean handlePendingUrl() {
        boolean handled = false;
        if (this.fullscreen && this.pendingUrl != null) {
            String url = this.pendingUrl;
            this.pendingUrl = null;
            if (urlHandler != null && urlHandler.matches(this, url)) {
                handled = true;
            } else {
                handled = ExternalUrlHandler.handleLink(url);
            }
        }

        return handled;
    }

    /**
     * Clearing lastUrl makes the next recordCurrentPage report the reloaded page even though its
     * url is unchanged; the orientation goes back to the global rotation setting.
     */
    @Override
    public final void refresh() {
        this.cancelPendingLoad();
        this.reloading = true;
        this.savedOrientation = -1;
        this.activity.setRequestedOrientation(SettingsManager.getInstance().getScreenRotation().value);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.reload();
        this.lastUrl = null;
    }

    /**
     * Resets the page-start time, cancels a saved-page loader, restores the default cache mode and
     * passes false to onFullscreenChanged.
     */
    @Override
    public final void stop() {
        this.viewClient.pageStartTime = 0L;
        this.cancelPendingLoad();
        this.webView.stopLoading();
        this.webView.getSettings().setCacheMode(-1);
        this.uiListener.onFullscreenChanged(false);
    }

    @Override
    public final void onReload() {
        this.applySettings();
    }

    @Override
    public boolean isSecure() {
        // True while a saved page is shown.
        return this.pendingEntry != null;
    }

    /**
     * Replacing the clients with plain ones stops WebView callbacks from reaching this object; the
     * final teardown runs later through a task posted to the UI thread.
     */
    @Override
    public final void destroy() {
        this.destroyed = true;
        this.cancelPendingLoad();
        this.webView.unregisterListener();
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.setWebChromeClient(new WebChromeClient());
        EventBus.unregister(this.eventListener);
        ThreadUtils.postOnUiThread(new DestroyTask(this));
    }

    @Override
    public final boolean savePage(String title) {
        // An empty title falls back to the WebView's current title.
        return this.bookmarkSaver.prepareArchive(TextUtils.isEmpty(title) ? this.webView.getTitle() : title, this.webView.getUrl());
    }

    /**
     * A tip is shown only when the overlay turns on and OverlayTipManager says the tip is due.
     */
    public final void setOverlayShown(boolean overlayShown) {
        this.overlayShown = overlayShown;
        if (this.overlayShown && OverlayTipManager.getInstance().shouldShowTip()) {
            View view = LayoutInflater.from(DeviceInfo2.getAppContext()).inflate(2130903108, null);
            OverlayTipCloseListener closeListener = new OverlayTipCloseListener(this);
            view.findViewById(2131362128).setOnClickListener(closeListener);
            view.findViewById(2131362127).setVisibility(8);
            ((TextView) view.findViewById(2131362126)).setText(2131297111);
            TipPresenter.show(TipStyle.OVERLAY, view);
        }
    }

    /**
     * Adjusts the text zoom and stores the result for the current url under the lookupZoom key,
     * where getFontSizeIndex reads it back; an empty url is not stored.
     */
    @Override
    public final void setNightMode2(boolean flag) {
        WebSettings webSettings = this.webView.getSettings();
        int textZoom = WebSettingsHelper.adjustTextZoom(webSettings, flag);
        WebSettingsHelper.setTextZoomCompat(webSettings, textZoom);
        WebViewZoomSettings zoomSettings = WebViewZoomSettings.getInstance();
        String webViewUrl = this.getUrl();
        if (!TextUtils.isEmpty(webViewUrl)) {
            zoomSettings.editor.putInt(WebViewZoomSettings.lookupZoom(webViewUrl), textZoom).apply();
        }

    }

    @Override
    public final void setZoomEnabled(boolean zoomEnabled) {
        // Only the background color changes: a resource color when true, -1 (opaque white) when
        // false.
        this.webView.setBackgroundColor(zoomEnabled ? this.webView.getResources().getColor(2131558497) : -1);
    }

    /**
     * Builds a user agent for the device type; empty release, locale, model or build values fall
     * back to fixed defaults. MOBILE differs from TABLET by the "U;" token and the "Mobile"
     * marker, and a type matching no branch yields null.
     */
    private String buildUserAgent(DeviceType type) {
        String userAgent = null;
        if (type == DeviceType.MOBILE || type == DeviceType.TABLET) {
            String release = TextUtils.isEmpty(Build.VERSION.RELEASE) ? "2.2" : Build.VERSION.RELEASE;
            String language = null;
            String country = null;
            Locale locale = Locale.getDefault();
            if (locale != null) {
                language = locale.getLanguage();
                country = locale.getCountry();
            }
            language = TextUtils.isEmpty(language) ? "en" : language;
            country = TextUtils.isEmpty(country) ? "US" : country;
            String model = TextUtils.isEmpty(Build.MODEL) ? "Unknow" : Build.MODEL;
            String id = TextUtils.isEmpty(Build.ID) ? "Unknow" : Build.ID;
            if (type == DeviceType.MOBILE) {
                userAgent = String.format(Locale.US, "Mozilla/5.0 (Linux; U; Android %s; %s-%s; %s Build/%s) AppleWebKit/%s (KHTML, like Gecko) Version/%s %s/%s Mobile Safari/%s", release, language, country, model, id, getWebKitVersion(), getBrowserVersion(), browserName, getAppVersion(), getWebKitVersion());
            } else {
                userAgent = String.format(Locale.US, "Mozilla/5.0 (Linux; Android %s; %s-%s; %s Build/%s) AppleWebKit/%s (KHTML, like Gecko) Version/%s %s/%s Safari/%s", release, language, country, model, id, getWebKitVersion(), getBrowserVersion(), browserName, getAppVersion(), getWebKitVersion());
            }
            return userAgent;
        } else if (type == DeviceType.DESKTOP) {
            userAgent = String.format(Locale.US, "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/%s (KHTML, like Gecko) Version/%s %s/%s Safari/%s", getWebKitVersion(), getBrowserVersion(), browserName, getAppVersion(), getWebKitVersion());
        } else if (type == DeviceType.IPHONE) {
            userAgent = String.format(Locale.US, "Mozilla/5.0 (iPhone; CPU iPhone OS 5_1 like Mac OS X) AppleWebKit/%s (KHTML, like Gecko) Version/%s %s/%s Mobile Safari/%s", getWebKitVersion(), getBrowserVersion(), browserName, getAppVersion(), getWebKitVersion());
        } else if (type == DeviceType.IPAD) {
            userAgent = String.format(Locale.US, "Mozilla/5.0 (iPad; CPU OS 5_1 like Mac OS X) AppleWebKit/%s (KHTML, like Gecko) Version/%s %s/%s Mobile Safari/%s", getWebKitVersion(), getBrowserVersion(), browserName, getAppVersion(), getWebKitVersion());
        }

       return userAgent;
    }

    /**
     * Parses the WebKit version from the current user agent and falls back to a fixed value; a
     * failed parse is not cached, so the next call parses again.
     */
    private String getWebKitVersion() {
        String version = webKitVersion;
        if (version == null) {
            webKitVersion = this.extractUaVersion(Pattern.compile("(AppleWebKit)/([\\d\\.]+)"));
            version = webKitVersion == null ? "534.24" : webKitVersion;
        }
        return version;
    }

    /**
     * Takes the first Version, Release or Chrome token of the user agent, with a fixed fallback
     * when none matches.
     */
    private String getBrowserVersion() {
        String version = browserVersion;
        if (version == null) {
            browserVersion = this.extractUaVersion(Pattern.compile("(Version|Release|Chrome)/([\\d\\.]+)"));
            version = browserVersion == null ? "4.01" : browserVersion;
        }
        return version;
    }

    /**
     * Sets the fallback before the lookup, so a missing package keeps it cached and later calls
     * skip the lookup.
     */
    private String getAppVersion() {
        String version;
        if (appVersion != null) {
            version = appVersion;
        } else {
            appVersion = "unknow";

            try {
                assert this.webView != null;

                Context context = this.webView.getContext().getApplicationContext();
                PackageManager manager = context.getPackageManager();
                PackageInfo pi = manager.getPackageInfo(context.getPackageName(), 0);
                appVersion = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            version = appVersion;
        }
        return version;
    }

    /**
     * Called from the constructor and from onReload. Private mode turns off form data and password
     * saving; otherwise password saving follows its own setting.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void applySettings() {
        assert this.webView != null;

        WebSettings webSettings = this.webView.getSettings();
        assert webSettings != null;

        SettingsManager settings = SettingsManager.getInstance();
        webSettings.setJavaScriptEnabled(settings.getJavaScript());
        if (SettingsManager.getInstance().isSettingOn("private_mode")) {
            webSettings.setSaveFormData(false);
            WebSettingsHelper.setSavePasswordCompat(webSettings, false);
        } else {
            WebSettingsHelper.setSavePasswordCompat(webSettings, settings.isSettingOn("save_passwords"));
        }

        webSettings.setGeolocationEnabled(settings.isSettingOn("geolocation"));
        webSettings.setUserAgentString(this.buildUserAgent(settings.getUserAgent()));
        webSettings.setBlockNetworkImage(!settings.isLoadImagesOn());
    }

    public static void setUrlHandler(UrlFilter filter) {
        urlHandler = filter;
    }

    /**
     * The saved page being shown, set by openUrlWithSource; isSecure and recordCurrentPage depend
     * on it.
     */
    private PageInfo pendingEntry;
    final HistoryHelper historyHelper;
    /**
     * Non-web url waiting for handlePendingUrl; it is cleared at each new navigation and when
     * consumed.
     */
    private String pendingUrl;
    private String pendingTypedUrl;
    /**
     * Url or id last reported through openPage; recordCurrentPage skips a report when the path is
     * unchanged.
     */
    String lastUrl;
    String lastTitle;
    WebPageLoader pendingLoader;
    /**
     * historyPosition -1 or historyLimit 0 means no history override is active.
     */
    private int historyPosition;
    private int historyLimit;
    private boolean overlayShown;

    /**
     * Reports the current history item: the path is the embedded page id, or the item url, or the
     * saved page path. The title callback runs on every call, while openPage runs only when the
     * path changed or a saved page is shown.
     */
    final void recordCurrentPage() {
        WebBackForwardList webBackForwardList = this.webView.copyBackForwardList();
        WebHistoryItem currentItem = webBackForwardList.getCurrentItem();
        if (currentItem != null) {
            Integer pageId = ((Integer) ReflectionUtils.invokeMethod(currentItem, "getId", null, new Object[0]));
            String path = extractPageId(currentItem.getUrl());
            if (path == null) {
                path = currentItem.getUrl();
            }
            // While a saved page is shown, report its path instead of the loaded url.
            if (this.isSecure()) {
                path = this.pendingEntry.getPath();
            }

            boolean isOperaUi = UrlUtils.isOperaUi(path);
            this.uiListener.onTitleChanged(path);

            if (!path.equals(this.lastUrl) || this.isSecure()) {
                // Navigation away from the overridden position drops the override.
                if (this.hasHistoryOverride() && this.historyPosition != webBackForwardList.getCurrentIndex()) {
                    this.clearHistoryOverride();
                }

                this.webView.getSettings().setCacheMode(-1);
                this.lastTitle = currentItem.getTitle() == null ? "" : currentItem.getTitle();
                // The last argument is true when the WebView has a hit-test result with a type
                // above 0.
                this.uiListener.openPage(pageId, this.webView.getOriginalUrl(), path, this.pendingTypedUrl, this.lastTitle, isOperaUi, this.webView.getHitTestResult() != null ? this.webView.getHitTestResult().getType() > 0 : false);
                this.lastUrl = path;
                this.pendingTypedUrl = null;
                if (WebSettingsHelper.isChromiumWebView) {
                    this.uiListener.onUrlChanged(this.lastTitle);
                }

            }
        }
    }

    /**
     * Both fields must be set, so a half-reset state counts as no override.
     */
    private boolean hasHistoryOverride() {
        return this.historyPosition != -1 && this.historyLimit > 0;
    }

    private void clearHistoryOverride() {
        this.historyPosition = -1;
        this.historyLimit = 0;
    }

    /**
     * Draws the WebView into the holder's bitmap, shifted by the scroll position and the extra
     * offset so the visible area lands at the bitmap origin. Returns null before any page is
     * recorded or when drawing throws.
     */
    private RefCountedImage captureSnapshot(BitmapHolder2 bitmapHolder2, int offset) {
        RefCountedImage image = null;
        if (this.lastUrl != null) {
            try {
                Canvas canvas = new Canvas(bitmapHolder2.bitmap);
                canvas.translate((float) (-this.webView.getScrollX()), (float) (-this.webView.getScrollY() - offset));
                this.webView.draw(canvas);
                image = RefCountedImage.fromBitmapRef(bitmapHolder2);
            } catch (Throwable e) {
            }
        }
        return image;
    }

    /**
     * Returns the second capture group of the first match in the WebView's user agent; both
     * patterns used here define exactly two groups.
     */
    private String extractUaVersion(Pattern pattern) {
        assert pattern != null;

        assert this.webView != null;

        String userAgent = this.webView.getSettings().getUserAgentString();
        String version = null;
        if (userAgent != null) {
            Matcher matcher = pattern.matcher(userAgent);
            if (matcher != null && matcher.find() && matcher.groupCount() == 2) {
                version = matcher.group(2);
            }
        }

        return version;
    }

    /**
     * Starts text selection by API level: 8 to 10 show a toast and dispatch a key event, 11 to 15
     * call selectText by reflection, and later versions only set the request flag.
     */
    @Override
    public final void scrollToPosition(int x, int y) {
        BrowserWebView view = this.webView;
        view.selectionRequested = true;
        switch (Build.VERSION.SDK_INT) {
            case 8:
            case 9:
            case 10:
                {
                    ThemedToast.makeText(view.getContext(), 2131296672, 1).show();
                    new KeyEvent(0L, 0L, 0, 59, 0, 0).dispatch(view, null, null);
                    break;
                }
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                {
                    ReflectionUtils.invokeMethod(view, "selectText", null, new Object[0]);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void setNightMode(boolean nightMode) {}

  @Override public final void onResume2() {
      this.webView.resetSelectionTouch();
  }

  /**
   * True for the same empty or invalid history that getTab turns into a blank entry.
   */
  @Override public final boolean isLoading2() {
      WebBackForwardList listBackForward = this.webView.copyBackForwardList();
      int listSize = listBackForward.getSize();
      int listId = listBackForward.getCurrentIndex();
      return listSize == 0 || listId < 0;
  }

  /**
   * Tabs are persistent except in private mode.
   */
  public final boolean isPersistent() {
        return !SettingsManager.getInstance().isSettingOn("private_mode");
    }

  /**
   * Delegates to onResume.
   */
  @Override public final void onPause2() {
      this.onResume();
  }

    @Override
    public final boolean isFullscreen() {
        return this.fullscreen;
    }

    /** A page element (a video) is shown fullscreen in place of the page. */
    @Override
    public final boolean isFullscreen2() {
        return this.customView != null;
    }

    @Override
    public final boolean isLoading() {
        return this.loadProgress > 0 && this.loadProgress < 100;
    }

    /**
     * Blocks only while the ad filter is on and it matches the url.
     */
    @Override
    public final boolean isUrlBlocked(String url) {
        AdFilterManager adFilter = AdFilterManager.getInstance();
        return adFilter.isEnabled() && adFilter.shouldBlockUrl(url, "", true);
    }

    @Override
    public final void clearHistory() {
        this.webView.clearHistory();
    }

    @Override
    public final void clearSelection() {
        this.webView.clearFocus();
    }

    @Override
    public final void goBack() {
        onBack();
    }

    /** Goes to the entry the offset points at (negative: back). */
    @Override
    public final void setProgress(int offset) {
        goBackOrForward(offset);
    }

    @Override
    public final void pushHistoryState() {
        recordCurrentPage();
    }

    @Override
    public final void scrollTo(float x, float y) {
        this.webView.scrollTo((int) x, (int) y);
    }

    @Override
    public final void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public final void setHasMediaPlaying(boolean playing) {
        this.webView.setKeepScreenOn(playing);
    }

    /**
     * Goes through the guarded pause and resume, so repeated calls have no further effect.
     */
    @Override
    public final void setSuspended(boolean suspended) {
        if (suspended) {
            pauseWebView();
        } else {
            resumeWebView();
        }
    }

    /** A user script arrived (see UserJsManager): it runs in the page. */
    @Override
    public final void onResult(String script) {
        WebSettingsHelper.evalJavascript(this.webView, script);
    }

    /** The saved page shown in this view, or null for a live page. */
    final PageInfo getSavedPageInfo() {
        return this.pendingEntry;
    }
}
