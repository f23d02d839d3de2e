/*
 * Builds and owns the single web view that shows the speed dial farm page and wires it to native
 * code through three JavaScript bridges, an event-bus subscriber and a favorites listener.
 * Initialization runs once, either as a startup task or on first view creation. Shared preferences
 * record, per page URL, whether the last load succeeded, plus a global enabled flag that the page
 * toggles and broadcasts. Views created from this page all share its container, and view captures
 * are serialized through a FIFO queue. Native-to-page calls go through buildScript and onResult,
 * which evaluate JavaScript in the web view.
 */
package unnamed;

import com.opera.android.OperaMainActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.opera.android.settings.SettingsManager;
import com.opera.android.speeddialfarm.SpeedDialFarmWebView;
import com.opera.base.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedDialFarmPage
    implements ObjectHolderCallback, ViewFactory, UserJsCallback, EntryListener2
{

    public static final String SDF_URL = "operaui://speeddialfarm";
    private static final String REMOTE_SDF_URL = "https://sdf.speeddial.example/overseas.html";
    /**
     * Preference key of the global enabled flag; it defaults to true when absent.
     */
    static final String PREF_ENABLE_KEY = "sdf.oupeng.com";
    private static final String PREF_DATA_STORE_NAME = "SDFDataStore";
    private static final String BRIDGE_NAME = "SpeedDialFarm";
    private static final String BACKGROUND_REQUEST_BRIDGE_NAME = "OupengBrowser";
    private static final String LEGACY_CALLBACK_BRIDGE = "OperaCallback";

    /**
     * A cache timer fires after three seconds and then once a day.
     */
    private static final long CACHE_UPDATE_INITIAL_DELAY = 3000L;
    private static final long CACHE_UPDATE_PERIOD = DateUtils.DAY_IN_MILLIS;

    SpeedDialFarmWebView webView;
    ViewGroup container;
    View errorView;
    /**
     * Set on load errors or JavaScript reports and cleared by loadPage; a finished load stores the
     * opposite of it as the URL's success flag.
     */
    boolean hasError;
    /**
     * True from onPageFinished until the next onPageStarted.
     */
    boolean pageLoaded;
    Toast toast;
    /**
     * Nanosecond timestamp taken at the end of initialize; used to delay the night-mode cover
     * fade.
     */
    Long startTime;
    // TODO page should not be aware of specific view
    final HashSet views = new HashSet();
    /**
     * Set by the first attached view so the first-attach load check runs only once per page.
     */
    boolean firstLoadDone = false;

    private static ArrayList urls = new ArrayList();

    static {
        urls.add(SDF_URL);
    }
    final Context context;

    String title = "";
    /**
     * Decorated remote page URL; also the preference key of its last-load success flag.
     */
    String url;
    private SharedPreferences prefs;
    /**
     * Created in initialize, so enqueue must not run before initialization; pendingOffsets is a
     * parallel list holding each request's y offset.
     */
    private List pendingRequests;
    private final List pendingOffsets = new LinkedList();
    /**
     * True once the user script has been requested for the current load; reset by onPageStarted
     * and loadPage.
     */
    boolean loading = false;

    private boolean initialized;
    private PageEventSubscriber settingsListener;

    /**
     * Initialization is queued as a startup task; createView also calls initialize, and whichever
     * comes first does the work.
     */
    public SpeedDialFarmPage(Context context)
    {
        this.context = context;
        // initialize as a startup task
        TaskScheduler.getInstance().enqueue(new PrioritizedTask(StartupTaskType.InitSpeedDialFarmPage) {

            public final void run()
            {
                initialize();
            }

        }
        );
    }

    public static String getUrl()
    {
        return SDF_URL;
    }

    @Override
    public final TabView createView(final Uri originUri)
    {
        initialize();
        return new SpeedDialFarmView(this);
    }

    /**
     * Returns null for an unknown flag, a missing key or a JSON error. Only the two speed-dial
     * cases read data, so callers pass null for the others. JSONObject.quote escapes each URL into
     * a JS string literal, and a "urls" array of "a" and "b" yields
     * speedDialRemoved("a");speedDialRemoved("b");.
     */
    private static String buildScript(int flag, JSONObject data)
    {
        String script = null;

        switch (flag) {

        case ScriptAction.SPEED_DIAL_ADDED:
            try {
                if (data.has(JsonKey.URL.toString())) {
                    script = String.format(Locale.US, "speedDialAdded(%s);", new Object[] {
                        JSONObject.quote(data.getString(JsonKey.URL.toString()))
                    });
                }
            }
            catch (JSONException e) {
                // do nothing
            }
            break;

        case ScriptAction.SPEED_DIAL_REMOVED:
            try {
                if (data.has(JsonKey.URL.toString())) {
                    script = String.format(Locale.US, "speedDialRemoved(%s);", new Object[] {
                        JSONObject.quote(data.getString(JsonKey.URL.toString()))
                    });
                }
                else if (data.has(JsonKey.URLS.toString())) {
                    JSONArray urls = data.getJSONArray(JsonKey.URLS.toString());
                    StringBuilder sb = new StringBuilder("");
                    for (int i = 0; i < urls.length(); i++) {
                        sb.append(
                            String.format(Locale.US, "speedDialRemoved(%s);", new Object[] {
                                JSONObject.quote(urls.getString(i))
                                }
                            )
                        );
                    }
                    script = sb.toString();
                }
            }
            catch (JSONException e) {
                // do nothing
            }
            break;

        case ScriptAction.UPDATE_CACHE:
            script = "window.applicationCache.update();";
            break;

        case ScriptAction.CLOSE_INPUT:
            script = "closeInput();";
            break;
        }
        return script;
    }

    void showToast(String text)
    {
        // One Toast is reused, so a new message replaces the text of one still showing.
        if (toast == null)
            toast = ThemedToast.makeText(context, text, Toast.LENGTH_SHORT);
        else
            toast.setText(text);
        toast.show();
    }

    /**
     * Requests run one at a time in arrival order: a new request starts at once only when it is
     * the sole entry, and otherwise waits for finishRequest to start it.
     */
    final synchronized void enqueue(SpeedDialFarmView view, EventListener inputFrame, int y)
    {
        PendingRequest request = new PendingRequest(view, inputFrame);
        pendingRequests.add(pendingRequests.size(), request);
        pendingOffsets.add(Integer.valueOf(y));
        if (pendingRequests.size() <= 1)
            runRequest(request, y);
    }

    private void runRequest(final PendingRequest pending, final int y)
    {
        ThreadUtils.postOnUiThread(new Runnable() {

            public final void run()
            {
                // Captures the shared container, whichever view queued the request, then advances
                // the queue.
                BitmapUtils.captureViewToBitmap(
                    pending.view.owner.container, pending.request, y);
                finishRequest(y);
            }

        }
        );
    }

    void savePref(String key, boolean value)
    {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(key, value);
        e.apply();
    }

    void setCacheEnabled(boolean enabled)
    {
        // Offline, cached content is preferred over the network; online, the default mode is used.
        assert (WebSettingsHelper.isChromiumWebView);
        if (webView != null)
            webView.getSettings().setCacheMode(enabled ? WebSettings.LOAD_DEFAULT
                : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * Removes the finished head of both parallel lists and starts the next request with its own
     * stored offset; the y argument is not used. Returns whether another request was started.
     */
    private synchronized boolean finishRequest(int y)
    {
        boolean isDequeued = false;
        assert (!pendingRequests.isEmpty());
        pendingRequests.remove(0);
        pendingOffsets.remove(0);
        if (!pendingRequests.isEmpty()) {
            PendingRequest next = (PendingRequest)pendingRequests.get(0);
            runRequest(next, ((Integer)pendingOffsets.get(0)).intValue());
            isDequeued = true;
        }
        return isDequeued;
    }

    final void runScript(int flag, JSONObject data)
    {
        String script = buildScript(flag, data);
        // A null or empty script, from an unknown flag or bad data, is not evaluated.
        if (!TextUtils.isEmpty(script)) {
            onResult(script);
        }
    }

    private void setNightBackground(boolean isNightMode)
    {
        // Night mode uses the themed background color, day mode plain white.
        int nightBackground = webView.getResources().getColor(R.color.spdial_background_color);
        webView.setBackgroundColor(isNightMode ? nightBackground : Color.WHITE);
    }

    final boolean isVisibleSpeedDial()
    {
        // Before the load finishes, the page counts as visible only after the user script request
        // was made and the active tab shows the local farm URL.
        if (pageLoaded)
            return true;
        if (!loading)
            return false;
        Tab2 window = OperaMainActivity.getInstance().tabManager.getActiveTab();
        String url = window.getCurrentUrl();
        if (SDF_URL.equals(url))
            return true;
        return false;
    }

    static boolean isSpeedDialUrl(String url)
    {
        try {
            // Because && binds tighter than ||, the URL matches when the host equals the first
            // host, or when it equals the second host and the lowercased URL also contains the
            // first host. A null URL or host that throws NullPointerException gives false.
            String host = UrlUtils.getHost2(url);
            return TextUtils.equals(host, "sdf.speeddial.example")
                || TextUtils.equals(host, "ds.speeddial.example")
                && url.toLowerCase(Locale.US).contains("sdf.speeddial.example");
        }
        catch (NullPointerException e) {
            // do nothing
        }
        return false;
    }

    final void initialize()
    {
        // The flag is set only at the very end, so later calls after a finished run return at
        // once.
        if (initialized)
            return;
        pendingRequests = new LinkedList();
        pageLoaded = false;
        hasError = false;
        loading = false;
        prefs = context.getSharedPreferences(PREF_DATA_STORE_NAME, 0);
        url = PortalUrlDecorator.decorate(REMOTE_SDF_URL);

        settingsListener = new PageEventSubscriber(this);
        EventBus.register(settingsListener);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent; views attach the container later.
        container = (ViewGroup)inflater.inflate(R.layout.speed_dial_farm_page, null, false);
        applyPadding();
        errorView = container.findViewById(R.id.error_message);
        webView = (SpeedDialFarmWebView)container.findViewById(R.id.speed_dial_farm_webview);
        webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // On Chromium-based web views the cache mode follows the current connection, overriding
        // the default set just above.
        if (WebSettingsHelper.isChromiumWebView) {
            boolean netWorkAvaliable = DeviceInfo.isNetworkConnected(context);
            setCacheEnabled(netWorkAvaliable);
        }
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(false);
        WebSettingsHelper.applyCacheSettings(webView);
        webView.setListener(this);
        // The page reaches these bridges under three global names, so both the names and the
        // method signatures must match the page script.
        webView.addJavascriptInterface(new SpeedDialBridge(this), BRIDGE_NAME);
        webView.addJavascriptInterface(new JsTouchCallback(this), LEGACY_CALLBACK_BRIDGE);
        webView.addJavascriptInterface(new BackgroundRequestBridge(this), BACKGROUND_REQUEST_BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url)
            {
                int delayTimeUpdate = 0;

                // Only for a first finish in night mode, the cover fade waits until two seconds
                // after initialize ended; if 500 ms have passed, the delay is 1500 ms, and after
                // two seconds it is 0.
                if (!SpeedDialFarmPage.this.pageLoaded) {
                    boolean night = SettingsManager.getInstance().isSettingOn("night_mode");
                    if (night) {
                        long webViewCreateUsedTime = (System.nanoTime() - SpeedDialFarmPage.this.startTime) / 1000000L;
                        delayTimeUpdate = 0;
                        if (2000L > webViewCreateUsedTime)
                            delayTimeUpdate = (int)(2000L - webViewCreateUsedTime);
                    }
                }
                pageLoaded = true;

                // The success flag is updated only for URLs loadPage has registered, and the error
                // view is hidden whenever such a URL finishes.
                if (hasPref(url)) {
                    savePref(url, !SpeedDialFarmPage.this.hasError);
                    errorView.setVisibility(View.GONE);
                }
                // send user.js if possible
                assert (UserJsManager.getInstance() != null);
                // The same once-per-load guard appears in three callbacks, so the user script and
                // night mode are requested by whichever event comes first.
                if (!loading) {
                    UserJsManager.getInstance().requestScript(SpeedDialFarmPage.this, SpeedDialFarmPage.REMOTE_SDF_URL);
                    loading = true;
                    applyNightMode();
                }
                webView.fadeOutCover(delayTimeUpdate, 300L);
                // A clean finish while enabled and with at least one view attached flips the
                // stored flag to disabled and broadcasts it, as goBack does on attach.
                if (isEnabled() && !hasError && !views.isEmpty()) {
                    savePref(PREF_ENABLE_KEY, false);
                    EventBus.post(new CountHolder(FarmState.DISABLED));
                }

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                pageLoaded = false;
                loading = false;
                boolean night = SettingsManager.getInstance().isSettingOn("night_mode");
                // In night mode the cover is made fully opaque at the start of a load, and
                // onPageFinished fades it out.
                if (night)
                    webView.setCoverAlpha(255);
            }

            public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl)
            {
                SpeedDialFarmPage.this.hasError = true;
                EventLogger.logBackendEvent(StatCategory.UI,
                    UsageEvent2.SDF_ERROR.reportName);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Links outside the speed dial hosts are handed to the browser as UI navigations and
            // kept out of this web view; matching links load here.
            public boolean shouldOverrideUrlLoading(WebView webView, String url)
            {
                boolean handled = false;
                if (!SpeedDialFarmPage.isSpeedDialUrl(url)) {
                    EventBus.post(new NavigationRequest(url, NavigationSource.UiLink));
                    handled = true;
                }
                return handled;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            public boolean onConsoleMessage(ConsoleMessage consolemsg)
            {
                // Returning true consumes console messages so the default handling is skipped.
                return true;
            }

            public void onProgressChanged(WebView v, int progress)
            {
                // Progress of 20 or less is neither shown nor used to request the user script.
                if (progress > 20) {
                    // send user.js if possible
                    assert (UserJsManager.getInstance() != null);
                    if (!loading) {
                        UserJsManager.getInstance().requestScript(SpeedDialFarmPage.this, SpeedDialFarmPage.REMOTE_SDF_URL);
                        loading = true;
                        applyNightMode();
                    }
                    webView.setProgress(progress);
                }
            }

            public void onReceivedTitle(WebView v, String title)
            {
                SpeedDialFarmPage.this.title = title;
                // send user.js if possible
                assert (UserJsManager.getInstance() != null);
                if (!loading) {
                    UserJsManager.getInstance().requestScript(SpeedDialFarmPage.this, SpeedDialFarmPage.REMOTE_SDF_URL);
                    loading = true;
                    applyNightMode();
                }
            }
        });

        // Only a URL whose success flag is already true loads here; otherwise the first attached
        // view triggers the load in goBack.
        setNightBackground(SettingsManager.getInstance().isSettingOn("night_mode"));

        // load right away if an earlier session loaded the page successfully
        if (hasLoaded(url))
            webView.post(new Runnable() {

                public final void run()
                {
                    loadPage();
                }
            });
        // The flag defaults to true, so a fresh install writes it and broadcasts ENABLED.
        if(isEnabled()) {
            ThreadUtils.postOnUiThread(new Runnable() {

                public final void run()
                {
                    savePref(PREF_ENABLE_KEY, true);
                    EventBus.post(new CountHolder(FarmState.ENABLED));
                }

            }
            );
        }
        // cache update if needed
        Timer cacheUpdateTimer = new Timer();
        try {
            // The timer task runs on the Timer's own thread and hops to the UI thread before
            // touching the web view.
            cacheUpdateTimer.schedule(new TimerTask() {

                public final void run()
                {
                    ThreadUtils.postOnUiThread(new Runnable() {

                        public final void run()
                        {
                            // A loaded page on API 11 or later without errors only refreshes its
                            // application cache; an errored page, or one on an older API, is
                            // reloaded. Nothing happens before the page has loaded.
                            if (pageLoaded)
                                if (Build.VERSION.SDK_INT >= 11 && !SpeedDialFarmPage.this.hasError)
                                    runScript(ScriptAction.UPDATE_CACHE, null);
                                else
                                    loadPage();
                        }

                    }
                    );
                }

            }, CACHE_UPDATE_INITIAL_DELAY, CACHE_UPDATE_PERIOD);
        }
        catch (IllegalArgumentException e) {
            // If scheduling throws, the timer is cancelled so its thread does not linger.
            cacheUpdateTimer.cancel();
        }
        catch (IllegalStateException e) {
            cacheUpdateTimer.cancel();
        }
        PushedFavoritesManager.getInstance().addEntryListener(this);
        initialized = true;
        // Stamped after initialization so the night-mode fade measures from here.
        startTime = Long.valueOf(System.nanoTime());
    }

    final void loadPage()
    {
        hasError = false;
        loading = false;
        // Registering the URL with a false flag lets onPageFinished record the outcome, and a URL
        // that never loaded successfully shows the error view while loading.
        if (!hasPref(url))
            savePref(url, false);
        webView.loadUrl(url);
        if (!hasLoaded(url))
            errorView.setVisibility(View.VISIBLE);
    }

    /**
     * False when no flag is stored.
     */
    final boolean hasLoaded(String key)
    {
        return prefs.getBoolean(key, false);
    }

    final boolean isEnabled()
    {
        return prefs.getBoolean(PREF_ENABLE_KEY, true);
    }

    final boolean hasPref(String key)
    {
        return prefs.contains(key);
    }

    /**
     * In fullscreen there is no top padding; otherwise the top padding is one toolbar height, and
     * the other sides keep their values.
     */
    final void applyPadding()
    {
        boolean isFullScreen = SettingsManager.getInstance().isSettingOn("fullscreen");
        View contentView = container.findViewById(R.id.speed_dial_farm_content);
        contentView.setPadding(contentView.getPaddingLeft(),
            isFullScreen ? 0 : contentView.getResources().getDimensionPixelSize(R.dimen.toolbar_height),
            contentView.getPaddingRight(), contentView.getPaddingBottom());
    }

    final void applyNightMode()
    {
        boolean open = SettingsManager.getInstance().isSettingOn("night_mode");
        // Turning on calls open(false) on the page's night-mode object when it exists, or else
        // sets a window flag for the page to read later; turning off calls close() only when the
        // object exists.
        String js = (new StringBuilder("if ('__opera_nightmode' in window)"))
            .append((new StringBuilder("{__opera_nightmode.")).append(
                    open ? "open(false);}else {window.__opera_TurnNightOn = true;}" : "close();}")
                .toString()).toString();
        onResult(js);
        setNightBackground(open);
    }

    // ////////////////////////////////////////////////////////////////////////
    // /////////////////////// EntryListener2 ///////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    @Override
    public void onEntryAdded(final Bookmark entry)
    {
        // Only entries of the presenter type add a script call, and only while the page counts as
        // visible; the script is posted to the web view's queue.
        if (!(entry instanceof BasePresenterImpl) || !isVisibleSpeedDial())
            return;
        BasePresenterImpl presenter = (BasePresenterImpl)entry;
        try {
            final JSONObject data = new JSONObject();
            data.put(JsonKey.URL.toString(), presenter.getUrl());
            webView.post(new Runnable() {

                public final void run()
                {
                    runScript(ScriptAction.SPEED_DIAL_ADDED, data);
                }

            }
            );
        }
        catch (JSONException e) {
            // do nothing
        }
    }

    @Override
    public void onEntryMoved(Bookmark entry)
    {
    }

    @Override
    public void onEntryRemoved(Bookmark entry)
    {
    }

    @Override
    public void onResult(String result)
    {
        // Null results are ignored; anything else is evaluated as JavaScript in the web view.
        if (result != null) {
            assert (result != null);
            WebSettingsHelper.evalJavascript(webView, result);
        }
    }

}
