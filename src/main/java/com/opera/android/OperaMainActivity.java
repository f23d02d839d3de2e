/*
 * Runs the browser's main screen. onCreate sets up the shared services and pushed-content
 * handlers, inflates the main layout, and registers the activity's bus handlers and system
 * receivers. Start-up then moves in stages: runStartupTask either hands off to MainInitRunnable or
 * calls initAfterBoot, which marks the activity ready and posts SplashEvent. onStartupFinished
 * then marks it started, hides the splash, replays a start that the lifecycle gate held back, and
 * posts StartupEvent. Many static helpers take the activity as an argument, so that outside
 * classes can read and change its private state. Back, menu and overlay handling share the
 * menuOpen, tabMenuOpen and dialog flags, and the fragment back stack serves as the overlay stack.
 */
package com.opera.android;

import android.support.v4.app.FragmentActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.actionbar.ActionBar;
import com.opera.android.actionbar.OmniBar;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.custom_views.LoadingProgressBar;
import com.opera.android.ime.LongTextEditView;
import com.opera.android.settings.SettingsManager;
import com.opera.android.splash.SplashUI;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityAnimationEndListener;
import unnamed.AddFavoriteFragment;
import unnamed.ActivityLifecycleGate;
import unnamed.ActivityRefreshListener;
import unnamed.ActivityStateListener;
import unnamed.BackgroundStartupRunnable;
import unnamed.Bookmark;
import unnamed.BookmarkFragment;
import unnamed.BubblePopup;
import unnamed.ButtonDialog;
import unnamed.CacheInitThread;
import unnamed.DeviceInfo2;
import unnamed.EventBus;
import unnamed.ExecutorRole;
import unnamed.ExitDialogListener;
import unnamed.FeatureFlags;
import unnamed.FeedbackFragment;
import unnamed.FragmentBase;
import unnamed.FragmentMode;
import unnamed.IntentRouter;
import unnamed.IoUtils;
import unnamed.NoOpListener2;
import unnamed.LayoutChangeListener;
import unnamed.LifecycleListener;
import unnamed.LinkSource;
import unnamed.MainDeferredRunnable;
import unnamed.MainEventHandler;
import unnamed.MainInitRunnable;
import unnamed.MainRunnable2;
import unnamed.NavigationRequest;
import unnamed.NavigationSource;
import unnamed.OmniBarListener;
import unnamed.TabViewListener;
import unnamed.TabItemView;
import unnamed.NewTabDialogListener;
import unnamed.DialogCancelListener;
import unnamed.DeviceInfo;
import unnamed.WelcomeDialogPresenter;
import unnamed.BooleanFlag;
import unnamed.FunctionMenuListener;
import unnamed.SearchEngine;
import unnamed.SearchEngineManager;
import unnamed.SearchScope;
import unnamed.BubbleMenus;
import unnamed.BoundsProvider;
import unnamed.PanelLayout;
import unnamed.LoginPageManager;
import android.graphics.Rect;
import unnamed.PagedContent;
import unnamed.ActivityLauncher;
import unnamed.EventThread;
import unnamed.CloseFragmentEvent;
import unnamed.FragmentEvent;
import unnamed.AppController;
import unnamed.AppModule;
import unnamed.BookmarkManager;
import unnamed.ContentCache;
import unnamed.HistoryManager;
import unnamed.DisplayUtils;
import unnamed.PortalUrlDecorator;
import unnamed.BarcodeManager;
import unnamed.EventLogger;
import unnamed.OpenFileEvent;
import unnamed.PushedFavoritesManager;
import unnamed.PreinstallFavorites;
import unnamed.TextAction;
import unnamed.ThreadEventDispatcher;
import unnamed.BackRequestEvent;
import unnamed.GuideBackEvent;
import unnamed.GuideBackPressedEvent;
import unnamed.GuideFinishedEvent;
import unnamed.GuidePageConfig;
import unnamed.ShowDownloadsEvent;
import unnamed.ClearCacheEvent;
import unnamed.ClearDatabasesEvent;
import unnamed.ClearWebStorageEvent;
import unnamed.WebSettingsHelper;
import unnamed.PassportFragment;
import unnamed.PendingEventRunnable;
import unnamed.PreloadThread;
import unnamed.SavedPagesFragment;
import unnamed.SessionOption;
import unnamed.SoftInputHelper;
import unnamed.SplashEvent;
import unnamed.StateStorable;
import unnamed.StartupEvent;
import unnamed.Subscribe;
import unnamed.Suspendable;
import unnamed.Tab2;
import unnamed.ThemedToast;
import unnamed.TipBubble;
import unnamed.UnavailableToastRunnable;
import unnamed.UrlUtils;
import unnamed.UsageTimeTracker;
import unnamed.ViewStateFlags;
import unnamed.DownloadItem;
import unnamed.AppState;
import unnamed.AuthCredentialsProvider;
import unnamed.AuthenticationBridge;
import unnamed.UserJsLoader;
import unnamed.UserJsManager;
import unnamed.ActionUrlEvent;
import unnamed.SearchPageManager;
import unnamed.ExternalUrlHandler;
import unnamed.GiftShareUrlHandler;
import unnamed.OpenUserCenterEvent;
import unnamed.ShareUrlHandler;
import unnamed.UserUrlHandler;
import unnamed.VideoPlayManager;
import unnamed.SpeedDialFarmPage;
import unnamed.StartPageController;
import unnamed.StatsCounter;
import unnamed.AdFilterManager;
import unnamed.PageType;
import unnamed.IntentBroadcastReceiver;
import unnamed.InvitationVerifiedEvent;
import unnamed.StateBroadcastReceiver;
import unnamed.DataUsageTracker;
import unnamed.DefaultBrowserUtils;
import unnamed.FavoritesManager;
import unnamed.IntValue;
import unnamed.PrioritizedTask;
import unnamed.PrefetchScheduler;
import unnamed.MarketingCenter;
import unnamed.SplashScreenManager;
import unnamed.SharedInstanceHolder;
import unnamed.StartupTaskType;
import unnamed.TabLimitReachedEvent;
import unnamed.TaskScheduler;
import unnamed.WallpaperEvent;
import unnamed.WallpaperFragment;

/**
 * The browser's main activity. It holds the main layout (action bar with omnibar, content frame
 * with the browser fragment, bottom bar, app menu, tab menu and splash), creates the parts that
 * work for it (MainEventHandler and its helpers), and drives the start: SplashEvent runs the
 * initial state, StartupEvent releases the queued startup tasks.
 */
public class OperaMainActivity extends FragmentActivity implements OmniBarListener, FunctionMenuListener, TabViewListener, unnamed.FragmentHost {

    /**
     * The internal start page's URL, reached through getHomeUrl. It is what restoreSession,
     * closePrivateTabs and onNewTab open whenever they need a fresh tab.
     */
    private static final String HOME_URL = "operaui://startpage";
    /** Key of the bottom bar's dim layer. */
    private static final LifecycleListener BOTTOM_BAR_LAYER = new NoOpListener2((byte) 0);

    /**
     * Stays null until initUi runs. Some readers null-check it (updateProgressBar, refreshTabs,
     * the bus back request). Others, such as onTabSelected, stopLoading, share and showDashboard,
     * call it directly, so they require initUi to have run.
     */
    public BrowserFragment tabManager;
    public ActionBar actionBar;
    public BottomNavigationBar bottomBar;
    public TabMenu tabBar;
    /**
     * Not every layout has it, so each use here null-checks it, and openMenu returns at once when
     * it is missing.
     */
    public OperaFunctionMenu functionMenu;
    /**
     * Hosts the tab menu: initUi hands it tabBar as its menu view, openTabMenu slides it in and
     * closeTabMenu returns to the content.
     */
    public SlidingMenuManager slidingMenu;
    /** The start page's search page view (set when the pager creates it). */
    public com.opera.android.search.SearchView searchView;
    /**
     * Made without a looper argument while the activity is constructed, so it binds to that
     * thread's looper and every runnable posted here runs on the main thread.
     */
    public final Handler handler = new Handler();
    public TipBubble tipBubble;
    /**
     * At most one bubble is current: showBubble dismisses the old one before storing the new one,
     * and dismissBubble clears this field before it dismisses.
     */
    public BubblePopup currentPopup;
    public float actionBarProgress;
    public boolean actionBarTransformEnabled = true;
    /**
     * While true, applyScreenOrientation leaves the requested orientation as it is instead of
     * applying the rotation setting.
     */
    public boolean orientationLocked;
    /**
     * The inverse of the night_mode setting, read once in onCreate before the layout is inflated.
     */
    public boolean dayMode = true;
    /**
     * True when the root view has been laid out with zero height. onRootLayoutChanged recomputes
     * it.
     */
    public boolean windowless;
    /**
     * Counts only the tabs opened by onNewTab below the tab limit. A request refused at the limit
     * does not count.
     */
    public int newTabCount;
    /**
     * Set on the main thread by onStartupFinished. Volatile, so other threads see the write.
     * reschedule and onNewIntent branch on it: they act at once after start-up and hold the task
     * or intent before it.
     */
    public volatile boolean started;
    /**
     * A re-entrancy guard for updateProgressBar. It is up only while the active tab is asked
     * whether it is loading.
     */
    private boolean updatingProgressBar;
    /** The start page shows in its compact form (no expanded header). */
    public boolean simpleMode;
    public View downloadsView;

    /**
     * Created in onCreate and registered on the bus for the main executor. onDestroy unregisters
     * it along with the other two handlers.
     */
    private MainEventHandler eventHandler;
    private final FragmentRequestHandler requestHandler = new FragmentRequestHandler();
    private final WelcomeDialogPresenter welcomePresenter = new WelcomeDialogPresenter(this);
    /** Hands the system's network changes to the bus as NetworkState2. */
    private final StateBroadcastReceiver networkReceiver = new StateBroadcastReceiver((byte) 0);
    /** Hands the system's clock, time zone and date changes to the bus. */
    private final IntentBroadcastReceiver timeReceiver = new IntentBroadcastReceiver((byte) 0);
    /**
     * onStart and onStop are forwarded to it. Its ready and pendingStart flags let a start that
     * arrives during start-up be noted now and replayed by onStartupFinished through
     * runPendingStart.
     */
    private ActivityLifecycleGate lifecycleGate;
    /**
     * Parts that onPause suspends and dispatchStart resumes. Content fragments join on attach and
     * leave on detach, and getOverlay scans the list from its end.
     */
    private final List suspendables = new LinkedList();
    /**
     * Tasks handed to reschedule before start-up finished. runQueuedTask empties the list from the
     * front, so the tasks run in the order they were submitted.
     */
    private final List queuedTasks = new ArrayList();
    private LoadingProgressBar progressBar;
    private TextView loadingHintView;
    private Dimmer contentDimmer;
    private Dimmer toolbarDimmer;
    private View dimView;
    private boolean dimmed;
    private SplashUI splash;
    private ViewGroup guideContainer;
    private PagedContent guidePage;
    private Object guideToken;
    /**
     * -1 means nothing was saved; restoreGuideState skips that value.
     */
    private int guideState = -1;
    /**
     * Written only through setLastViewState.
     */
    private int lastViewState = -1;
    private LifecycleListener overlayListener;
    private Toast errorToast;
    private FeedbackFragment feedbackFragment;
    private BookmarkFragment bookmarkFragment;
    private LongTextEditView longTextEditView;
    private Intent startupIntent;
    /**
     * The single task that runWhenReady holds while ready is false. A later call replaces it;
     * other code reads it with getPendingTask and drops it with clearPendingTask.
     */
    private Runnable pendingTask;
    private final DialogState dialogState = new DialogState();
    /**
     * While it is above zero, isBlocked reports the input as blocked, whatever the input blocker
     * says.
     */
    private int animationCount;
    /**
     * A percentage from 0 to 100. updateProgressBar scales it to the bar's maximum.
     */
    private int progressValue;
    private int loadState;
    private int preloadState;
    private int displayMode;
    private boolean fullscreenMode;
    private boolean toolbarVisible = true;
    private boolean startPageTransitionRunning;
    /**
     * Keeps a second tab-limit dialog from opening while one is up. Only setTabLimitDialogShown
     * clears it.
     */
    private boolean tabLimitDialogShown;
    public final InputBlocker inputBlocker = new InputBlocker();
    private boolean searchMode;
    /**
     * Set by initAfterBoot. Once it is true, runWhenReady runs tasks at once instead of holding
     * them.
     */
    private boolean ready;
    private boolean menuOpen;
    private boolean tabMenuOpen;
    /**
     * Cleared by setBrowserVisible(false); isProgressDisabled reports its inverse.
     */
    private boolean browserVisible = true;
    private boolean pendingUpdate;
    /**
     * hasPendingDialog tests whether this is above zero. showPendingDialogs resets it, together
     * with pendingUpdate.
     */
    private int pendingDialogs;
    /**
     * A snapshot of the tabs, taken by prepareStartPageTransition.
     */
    private StateStorable savedPageState;
    private SavedPagesFragment savedPagesPanel;
    /** The tabs of the last instance that stopped (see persistState). */
    private static StateStorable lastSession;
    /** The process-wide parts (URL interceptors, credential store) are set up once per process. */
    private static boolean processPartsStarted;
    /**
     * Non-null from dispatchStart until BrowsingSession.end clears it. dispatchStart creates a
     * session only when none exists, so a repeated start does not open a second usage session.
     */
    private BrowsingSession session;
    private final LifecycleDispatcher lifecycleDispatcher = new LifecycleDispatcher();

    /** The state of the activity's modal dialogs; showing is set while one is up. */
    public static final class DialogState {
        /**
         * Set by showDialog and showTabLimitDialog. Cleared by onTabLimitDialogDismissed,
         * onDownloadDialogClosed and onPanelOpened. isModal reads it.
         */
        public boolean showing;
    }

    /** The usage-time session of one visible period of the activity, from start to stop. */
    public static final class BrowsingSession {
        BrowsingSession() {
            // Constructing a session starts the usage clock, so the new BrowsingSession in
            // dispatchStart is what begins counting a visible period.
            UsageTimeTracker.startBrowsing();
        }

        /**
         * Stops the usage clock. It detaches itself from the current activity only if that
         * activity still holds this session, so ending a stale session leaves a newer one in
         * place.
         */
        public void end() {
            UsageTimeTracker.endBrowsing();
            OperaMainActivity a = DeviceInfo2.getMainActivity();
            if (a != null && a.session == this) {
                a.session = null;
            }
        }
    }

    /** Tells its listeners, once per resume, that the activity is back in front. */
    public static final class LifecycleDispatcher {
        private final List listeners = new ArrayList();

        /**
         * Removing first keeps one entry per listener, as judged by equals. A re-registered
         * listener moves to the end, and registered == false only removes it.
         */
        public void setListener(LifecycleListener listener, boolean registered) {
            listeners.remove(listener);
            if (registered) {
                listeners.add(listener);
            }
        }

        void dispatch() {
            // Iterates over a copy, so a listener may register or unregister during its callback
            // without a ConcurrentModificationException.
            for (Object listener : new ArrayList(listeners)) {
                ((LifecycleListener) listener).onDimmerClick();
            }
        }
    }

    /**
     * The activity's own requests from the bus: showing fragments and dialogs, and clearing the
     * web stores while the browser runs (as the manage-space screen asks).
     */
    private final class FragmentRequestHandler {
        @Subscribe
        public final void onShowFragment(FragmentBase event) {
            // Bus requests to show a fragment all go through addFragment. Because the handler is
            // registered for the main executor, that runs on the main thread.
            addFragment(event);
        }

        @Subscribe
        public final void onOpenFile(OpenFileEvent event) {
            // Shows the event's dialog on the support fragment manager under the tag open_file.
            event.dialog.show(getSupportFragmentManager(), "open_file");
        }

        @Subscribe
        public final void onCloseFragment(CloseFragmentEvent event) {
            // Both close events wrap their tag in a TextAction. handleSessionOption then applies
            // it to the support fragment manager.
            handleSessionOption(OperaMainActivity.this, new TextAction(event.tag));
        }

        @Subscribe
        public final void onCloseFragment(FragmentEvent event) {
            handleSessionOption(OperaMainActivity.this, new TextAction(event.tag));
        }

        @Subscribe
        public final void onBack(BackRequestEvent event) {
            // Unlike onBackPressed, a bus back request only steps back in the active tab's history
            // and does nothing else. The null check covers a request that arrives before initUi.
            Tab2 tab = tabManager == null ? null : tabManager.getActiveTab();
            if (tab != null && tab.canGoBack()) {
                tab.onBack();
            }
        }

        /** Back on the guide skips it. */
        @Subscribe
        public final void onGuideBack(GuideBackEvent event) {
            // The guide's back key and the back-pressed event both end in the same
            // GuideFinishedEvent.
            EventBus.post(new GuideFinishedEvent());
        }

        @Subscribe
        public final void onGuideBackPressed(GuideBackPressedEvent event) {
            EventBus.post(new GuideFinishedEvent());
        }

        @Subscribe
        public final void onShowDownloads(ShowDownloadsEvent event) {
            // Hands the event's download to showDownloads, which posts the work to the handler
            // instead of running it inside the bus callback.
            showDownloads(OperaMainActivity.this, event.download);
        }

        /** The app menu's wallpaper entry; the fragment closes itself by this tag. */
        @Subscribe
        public final void onWallpaper(WallpaperEvent event) {
            showFragment(new WallpaperFragment(), FragmentMode.FULL_SCREEN, "wallpaper_fragment");
        }

        /** A valid invitation code was entered: the pass is stored and the gate page goes. */
        @Subscribe
        public final void onInvitationVerified(InvitationVerifiedEvent event) {
            // The pass is stored before the page is removed from the screen.
            DeviceInfo.writeInvitation(OperaMainActivity.this);
            // The walk starts at the verify button and climbs through its parents until it meets
            // the verification page, then removes that page from its own parent. If the button is
            // missing or no ancestor is such a page, nothing is removed.
            View gate = findViewById(R.id.invitation_verification_button);
            for (View v = gate; v != null && v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
                if (v instanceof com.opera.android.invitation.InvitationVerificationPage) {
                    ((ViewGroup) v.getParent()).removeView(v);
                    break;
                }
            }
        }

        /** The user center (the account pages; the gift page once signed in). */
        @Subscribe
        public final void onOpenUserCenter(OpenUserCenterEvent event) {
            LoginPageManager.showIndex();
        }

        /** A tab could not be opened at the tab limit (a link that opens a new tab, say). */
        @Subscribe
        public final void onTabLimitReached(TabLimitReachedEvent event) {
            showTabLimitDialog();
        }

        @Subscribe
        public final void onClearCache(ClearCacheEvent event) {
            // Clears the cache through a throwaway WebView. The WebView cache belongs to the whole
            // application, and true also removes the files on disk.
            new android.webkit.WebView(OperaMainActivity.this).clearCache(true);
        }

        @Subscribe
        public final void onClearDatabases(ClearDatabasesEvent event) {
            WebSettingsHelper.clearDatabase(android.webkit.WebViewDatabase.getInstance(OperaMainActivity.this));
        }

        @Subscribe
        public final void onClearWebStorage(ClearWebStorageEvent event) {
            WebSettingsHelper.clearWebStorage(OperaMainActivity.this);
        }
    }

    /**
     * Returns the activity that onCreate registered, or null once onDestroy has cleared it.
     */
    public static OperaMainActivity getInstance() {
        return DeviceInfo2.getMainActivity();
    }

    public static String getHomeUrl() {
        return HOME_URL;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered first, so that code which reaches the activity through getInstance, such as
        // getLayoutMode and BrowsingSession.end, finds this instance.
        DeviceInfo2.setMainActivity(this);
        DisplayUtils.initDisplay(this);
        // The content cache must exist before the pushed-content handlers below register with it.
        ContentCache.init(getApplicationContext());
        // The ad filter takes pushed filter lists, reads its setting and queues its list's load.
        AdFilterManager adFilter = AdFilterManager.getInstance();
        ContentCache.getInstance().register(PageType.AD_FILTER, adFilter, null);
        // The pushed splash: its config stores the image that the splash shows.
        ContentCache.getInstance().register(PageType.SPLASH, SplashScreenManager.getInstance(), new unnamed.ScreenSizedImageLoader((byte) 0));
        // Pushed hot words for the search view: a valid list refreshes the search resources.
        ContentCache.getInstance().register(PageType.SEARCH_HOT_WORDS, new unnamed.ValidatingPayloadHandler(), null);
        // The pushed service config: turbo under wifi and the no-image progress trick.
        ContentCache.getInstance().register(PageType.SERVICE_CONFIG, unnamed.ServiceConfigParser.getInstance(), null);
        // Pushed speed dials: their config joins the preinstalled ones in the speed dial.
        ContentCache.getInstance().register(PageType.FAVORITES, PreinstallFavorites.getInstance(), null);
        // The filter reads its setting before its list's load is queued.
        adFilter.loadSettings();
        adFilter.scheduleLoad();
        // User scripts: the pushed scripts are loaded as a startup task.
        UserJsManager.setInstance(new UserJsLoader().startLoad(getApplicationContext()));
        SoftInputHelper.init(getApplicationContext());
        PortalUrlDecorator.init(getApplicationContext());
        WebSettingsHelper.initCachePaths(getApplicationContext());
        BarcodeManager.init(getApplicationContext());
        EventLogger.init();
        AppController.initialize(getApplicationContext());
        // The history manager records visits (through the history store) even without the engine.
        HistoryManager history = HistoryManager.getInstance();
        // History attaches to the controller, and the controller starts, only when initialize
        // produced an instance.
        if (AppController.instance != null) {
            history.attach(AppController.instance);
            AppController.instance.start(true);
        }
        BookmarkManager.startLoadThread();
        PushedFavoritesManager.getInstance().init(this, AppModule.instance);
        // Once start-up is done, the thumbnails of the dials in view go to the disk cache.
        unnamed.ThumbnailPreloader preloader = new unnamed.ThumbnailPreloader();
        unnamed.ThumbnailRequest.setCacheListener(preloader);
        unnamed.FavoriteGridView.setOnMaxShownCellsInFavoritePageCalculatedListener(preloader);
        TaskScheduler.getInstance().submit(new unnamed.ThumbnailPreloadTask(preloader, StartupTaskType.CreateThumbnailDiskCache));
        // The preinstalled speed dials, on first run and with a new preinstall version.
        PreinstallFavorites.getInstance().update(this);
        SharedInstanceHolder.getInstance();
        DataUsageTracker.getInstance().load(this);
        StatsCounter.getInstance().load(this);
        SearchPageManager.getInstance();
        // The clipboard service is fetched once per process; a later activity reuses the stored
        // one.
        if (IoUtils.clipboard == null) {
            IoUtils.clipboard = getSystemService(Context.CLIPBOARD_SERVICE);
        }
        dayMode = !SettingsManager.getInstance().isSettingOn("night_mode");
        // The views below exist only after this inflation, and each findViewById lookup that
        // follows depends on it.
        setContentView(R.layout.main);
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        bottomBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        tabBar = (TabMenu) findViewById(R.id.tab_menu);
        slidingMenu = (SlidingMenuManager) findViewById(R.id.sliding_menu);
        functionMenu = (OperaFunctionMenu) findViewById(R.id.function_menu);
        progressBar = (LoadingProgressBar) findViewById(R.id.progress_bar);
        loadingHintView = (TextView) findViewById(R.id.loading_hint);
        contentDimmer = (Dimmer) findViewById(R.id.content_dimmer);
        toolbarDimmer = (Dimmer) findViewById(R.id.toolbar_dimmer);
        dimView = findViewById(R.id.dim_view);
        splash = (SplashUI) findViewById(R.id.splash);
        if (SplashScreenManager.isWithinSplashPeriod()) {
            // within the pushed splash's period its image shows over the built-in one
            splash.addView(new com.opera.android.splash.PushedSplash(this));
        }
        guideContainer = (ViewGroup) findViewById(R.id.guide_container);
        findViewById(R.id.main).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));

        // Both helpers are created here, after the views are found.
        lifecycleGate = new ActivityLifecycleGate(this, (byte) 0);
        eventHandler = new MainEventHandler(this, (byte) 0);
        // All three handlers are registered for the main executor, so their callbacks run on the
        // main thread. onDestroy undoes each of these registrations.
        EventBus.register(eventHandler, ExecutorRole.Main);
        EventBus.register(requestHandler, ExecutorRole.Main);
        EventBus.register(welcomePresenter, ExecutorRole.Main);
        ThreadEventDispatcher.register(new ActivityLauncher(this, (byte) 0), EventThread.Main);
        // The static flag keeps these process-wide registrations to one set, even when the
        // activity is created again in the same process.
        if (!processPartsStarted) {
            processPartsStarted = true;
            // Fetches the pushed content of the registered page types as pages are shown.
            new PrefetchScheduler((byte) 0);
            AuthCredentialsProvider.setInstance(new AuthenticationBridge());
            ExternalUrlHandler.registerHandler(new UserUrlHandler());
            ExternalUrlHandler.registerHandler(ShareUrlHandler.getInstance());
            ExternalUrlHandler.registerHandler(new GiftShareUrlHandler());
            ExternalUrlHandler.registerHandler(VideoPlayManager.getInstance().requestCallback);
            // the pages' bridges, attached to each browser view as it is made
            WebSettingsHelper.addViewListener(new unnamed.ShareInPageExtension());
            WebSettingsHelper.addViewListener(new unnamed.JsBridgeExtension());
            WebSettingsHelper.addViewListener(new unnamed.NetworkInfoInjector());
            WebSettingsHelper.addViewListener(new unnamed.GameCenterPlugin());
        }
        // Both receivers are registered here and unregistered in onDestroy. The time filter takes
        // three actions: clock set, time zone and date change.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(timeReceiver, timeFilter);

        // The guide is set up only while the stored guide version is below 7. Otherwise guidePage
        // stays null, and isGuideActive reports false.
        if (SettingsManager.getInstance().getIntValue("guide_version_code") < 7) {
            GuidePageConfig guide = new GuidePageConfig();
            guide.layoutResId = R.layout.guide_page;
            guidePage = guide;
        }
        // Kept until start-up handles it. onNewIntent replaces it before then, and
        // handleStartupIntent clears it.
        startupIntent = getIntent();
        // Cache setup and preloading run on their own threads, and the next step is posted to the
        // main handler, so onCreate returns before the rest of start-up.
        new CacheInitThread(this, "CacheInit").start();
        new PreloadThread(this, null).start();
        handler.post(new MainRunnable2(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);
        // After start-up the intent is handled at once. Before it, only the newest intent is kept
        // for start-up to handle.
        if (started) {
            handleStartupIntent(this, intent);
        } else {
            startupIntent = intent;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleGate.start();
    }

    @Override
    protected void onStop() {
        // The gate is told first and the bus then hears STOPPED, both before the framework's
        // onStop.
        lifecycleGate.stop();
        EventBus.post(new IntValue(AppState.STOPPED));
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Every suspendable is suspended before super.onPause. They are resumed in dispatchStart,
        // not in onResume.
        for (Object s : suspendables) {
            ((Suspendable) s).suspend();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume work is posted rather than run, so it happens after onResume returns.
        handler.post(new unnamed.ResumeRunnable(this));
        // Back from the system's browser chooser: tells whether this browser became the default.
        DefaultBrowserUtils.showPendingToast();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the image picker's requests (avatar, wallpaper) are answered here, a page's file chooser's by the tabs
        if (!unnamed.ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data)) {
            if (tabManager != null) {
                tabManager.onActivityResult(requestCode, resultCode, data);
            }
            // super.onActivityResult is reached only when the image picker did not claim the
            // result.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(eventHandler);
        EventBus.unregister(requestHandler);
        EventBus.unregister(welcomePresenter);
        ThreadEventDispatcher.unregister(EventThread.Main);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(timeReceiver);
        // Clears the global instance only if it still points here, so a newer activity created
        // before this one is destroyed stays registered.
        if (DeviceInfo2.getMainActivity() == this) {
            DeviceInfo2.setMainActivity(null);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Lays the bars out again for the new orientation. getLayoutMode reads the registered
        // activity's configuration.
        applyLayoutMode(getLayoutMode());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens or closes the app menu and is always consumed. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menuOpen) {
                closeMenu(true);
            } else {
                openMenu(this);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the first case that applies, in this order: app menu, tab menu, bookmarks
        // or history page, fragment back stack, the active tab's history, and finally exit, which
        // may ask first.
        if (menuOpen) {
            closeMenu(true);
        } else if (tabMenuOpen) {
            closeTabMenu();
        } else if (unnamed.BookmarkHistoryFragment.handleKeyEvent(android.view.KeyEvent.KEYCODE_BACK)) {
            // the bookmarks and history pages take it first: up a folder, or closed at the root
        } else if (isShowingOverlay()) {
            // Pops only the topmost overlay; any entries beneath it stay.
            dismissOverlay();
        } else if (tabManager != null && tabManager.getActiveTab() != null
                && tabManager.getActiveTab().canGoBack()) {
            tabManager.getActiveTab().onBack();
        } else {
            exitApp(this);
        }
    }

    // ---- start ----

    public static void runStartupTask(OperaMainActivity a) {
        // With native loading on, MainInitRunnable does the start. Otherwise the activity is
        // marked ready directly.
        if (FeatureFlags.getInstance().shouldLoadNative()) {
            new MainInitRunnable(a).run();
        } else {
            initAfterBoot(a);
        }
    }

    public static void initAfterBoot(OperaMainActivity a) {
        // Both ready flags go up before SplashEvent is posted, so listeners to that event already
        // see the activity as ready. From here on, runWhenReady runs tasks at once.
        a.ready = true;
        AppModule.ready = true;
        EventBus.post(new SplashEvent());
    }

    public static void onTaskDone(OperaMainActivity a, Runnable task) {
        // Removes the task by equals so that runQueuedTask will not run it. It does nothing if the
        // task is not queued.
        a.queuedTasks.remove(task);
    }

    public static void initUi(OperaMainActivity a) {
        // The browser fragment is created only once. commitNow adds it synchronously, so the
        // handler registration and tab restoration below can use it straight away.
        if (a.tabManager == null) {
            a.tabManager = new BrowserFragment();
            a.getSupportFragmentManager().beginTransaction()
                    .add(R.id.browser_fragment_container, a.tabManager).commitNow();
            // The internal pages (operaui://HOST) that the tabs show.
            StartPageController startPage = new StartPageController(a.tabManager, a);
            a.tabManager.registerHandler("startpage", startPage);
            a.tabManager.registerHandler("speeddialfarm", new SpeedDialFarmPage(a));
            // Any other internal page host is shown by the start page.
            a.tabManager.registerHandler("default", startPage);
        }
        FavoritesManager.getInstance().model = a.tabManager;
        a.actionBar.setTabManager(a.tabManager);
        // The omnibar finds its url field in init, which ActionBar.init then uses.
        getOmniBar(a).init(a);
        a.actionBar.init();
        // The bottom bar reads the active tab when it gets the tab manager, so the tabs come
        // first; its handler already updates its buttons when the first tab becomes active.
        a.bottomBar.tabManager = a.tabManager;
        // restoreSession runs between the two bottom bar steps. After it, the tab manager holds at
        // least the home tab.
        restoreSession(a);
        a.bottomBar.setTabManager(a.tabManager);
        // the bottom bar is on where the build enables it (in portrait), as its other readers ask
        a.bottomBar.setTabsEnabled(SettingsManager.isEnabledByDefault());
        if (a.functionMenu != null) {
            a.functionMenu.setTabManager(a.tabManager);
        }
        // The tab menu is optional in the layout. When present, it is wired to the tab manager,
        // the sliding menu and this activity as listener, and the action bar is told about it.
        if (a.tabBar != null) {
            a.tabBar.setTabManager(a.tabManager);
            a.tabBar.setSlidingView(a.slidingMenu);
            a.tabBar.setListener(a);
            a.slidingMenu.setMenuView(a.tabBar);
            a.actionBar.setTabMenu(a.tabBar);
        }
        if (a.functionMenu != null) {
            a.functionMenu.setListener(a);
            // its views come before the layout mode, which lays them out (its start-up task then does nothing)
            a.functionMenu.initViews();
        }
        // Layout mode, orientation and fullscreen are applied last, once every bar has its tab
        // manager. Fullscreen is set here without animation.
        a.applyLayoutMode(getLayoutMode());
        applyScreenOrientation(a);
        a.setFullscreen(SettingsManager.getInstance().isSettingOn("fullscreen"), false, false);
    }

    public static void restoreSession(OperaMainActivity a) {
        // Tabs from the last stopped instance are restored only into an empty tab manager. If it
        // is still empty, one home tab opens; for example, a first launch has no saved session and
        // zero tabs, so the start page opens.
        if (a.tabManager.getTabCount() == 0 && lastSession != null) {
            a.tabManager.restoreState(lastSession);
        }
        if (a.tabManager.getTabCount() == 0) {
            a.tabManager.openTab(true, getHomeUrl(), NavigationSource.UiLink);
        }
    }

    public static Intent getStartupIntent(OperaMainActivity a) {
        return a.startupIntent;
    }

    public static void handleStartupIntent(OperaMainActivity a, Intent intent) {
        // The stored intent is cleared before it is acted on, so it is handled once. A null intent
        // only clears it.
        a.startupIntent = null;
        if (intent != null) {
            // how the app was launched is counted before the intent is acted on
            IntentRouter.reportLaunchSource(intent);
            IntentRouter.handleIntent(intent);
        }
    }

    public static void onStartupFinished(OperaMainActivity a) {
        // From here on, reschedule runs tasks at once and onNewIntent handles intents directly.
        a.started = true;
        // the browser runs: manage space clears through it
        OperaApplication.setStarted();
        if (a.splash != null) {
            a.splash.setVisibility(View.GONE);
        }
        // A start that arrived during start-up was only noted in the gate. It is replayed now,
        // which begins the browsing session and resumes the suspendables.
        a.lifecycleGate.ready = true;
        if (a.lifecycleGate.pendingStart) {
            runPendingStart(a);
        }
        SettingsManager settings = SettingsManager.getInstance();
        // Counts each launch that reaches the end of start-up: the stored count is read, one is
        // added, and the result is written back.
        settings.setInt("launch_count", settings.getIntValue("launch_count") + 1);
        // Adds the saved pages entry to the speed dial once pages are stored, with the pushed icon.
        TaskScheduler.getInstance().submit(new unnamed.LoadSavedPagesRunnable(unnamed.SavedPageManager2.getInstance(),
                StartupTaskType.SavedPage));
        // Registration with the push service is a start-up task of type PushService, so it runs
        // when the scheduler reaches it rather than here.
        TaskScheduler.getInstance().submit(new PrioritizedTask(StartupTaskType.PushService) {
            @Override
            public void run() {
                startPushService(a);
            }
        });
        // The marketing center (gift pings and credits, pushed marketing) starts once up.
        MarketingCenter.scheduleCheck();
        // StartupEvent goes out only after the splash is hidden and the start-up tasks are
        // submitted.
        EventBus.post(new StartupEvent());
        // The welcome dialog may show only when no guide is on screen.
        EventBus.post(new BooleanFlag(isGuideActive(a)));
        // then the installed version, which the next start compares against (fresh install, update)
        settings.setInt("version_code", DeviceInfo2.getPackageInfo2(a).versionCode);
        settings.setString("version_name", DeviceInfo2.getPackageInfo2(a).versionName);
        // The work after start-up is posted, so it runs once this method and the current message
        // have finished.
        a.handler.post(new MainDeferredRunnable(a));
    }

    /** Registers this device with the push client (the push service keeps it registered later). */
    static void startPushService(Context context) {
        // An explicit intent to the push service carrying this device's identifier, with the test
        // server turned off.
        Intent intent = new Intent("com.opera.android.pushsdk.action.internal.START");
        intent.setClass(context, com.opera.android.pushsdk.PushService.class);
        intent.putExtra("uid", DeviceInfo.getDeviceIdentifier(context));
        intent.putExtra("use_test_server", false);
        context.startService(intent);
    }

    public static void runDeferredTask(OperaMainActivity a) {
        // WebViewProxyManager makes its Handler when it loads and binds the turbo service, so
        // this runs on the main thread like its other caller, WebViewPreloadTask.
        a.handler.post(new BackgroundStartupRunnable(a));
        // The queue is drained synchronously right after the post, so the queued tasks run before
        // the posted runnable does.
        runQueuedTask(a);
    }

    public static void runQueuedTask(OperaMainActivity a) {
        // Each task is removed from the front before it runs, so a task that calls onTaskDone no
        // longer finds itself. Tasks added while the loop runs also run.
        while (!a.queuedTasks.isEmpty()) {
            ((Runnable) a.queuedTasks.remove(0)).run();
        }
    }

    public static void reschedule(OperaMainActivity a, Runnable task) {
        // Runs at once after start-up. Before that the task is appended to queuedTasks, which
        // runQueuedTask later drains.
        if (a.started) {
            task.run();
        } else {
            a.queuedTasks.add(task);
        }
    }

    public static void onTaskCallback(OperaMainActivity a) {
        refresh(a);
    }

    public static void onPreloadFinished(OperaMainActivity a, Object data) {
        a.preloadState = 1;
    }

    public static void dispatchStart(OperaMainActivity a) {
        // A session is created only if none is running. The statistics reporters start alongside
        // it.
        if (a.session == null) {
            a.session = new BrowsingSession();
            // the statistics reporters start their session (queued events go out from here on)
            EventLogger.onStart(a);
        }
        // The suspendables resume on every start, even when a session already existed.
        for (Object s : a.suspendables) {
            ((Suspendable) s).resume();
        }
    }

    public static void onResumeTask(OperaMainActivity a) {
        // With an active tab, a new ActivityStateListener is registered before dispatch. Each
        // registered listener's onDimmerClick is then called.
        if (a.tabManager != null && a.tabManager.getActiveTab() != null) {
            a.lifecycleDispatcher.setListener(new ActivityStateListener(a, (byte) 0), true);
        }
        a.lifecycleDispatcher.dispatch();
    }

    public static void onPendingReady(OperaMainActivity a) {
        a.lifecycleGate.pendingStop = false;
    }

    public static LifecycleDispatcher getLifecycleDispatcher(OperaMainActivity a) {
        return a.lifecycleDispatcher;
    }

    public static BrowsingSession getPendingSession(OperaMainActivity a) {
        return a.session;
    }

    public static Runnable getPendingTask(OperaMainActivity a) {
        return a.pendingTask;
    }

    public static void clearPendingTask(OperaMainActivity a) {
        a.pendingTask = null;
    }

    public static boolean isReady(OperaMainActivity a) {
        return a.ready;
    }

    public static boolean isBlocked(OperaMainActivity a) {
        return a.isBlocked();
    }

    public static boolean hasPendingStart(OperaMainActivity a) {
        return a.lifecycleGate.pendingStart;
    }

    public static boolean hasPendingUpdate(OperaMainActivity a) {
        return a.pendingUpdate;
    }

    public static boolean hasPendingDialog(OperaMainActivity a) {
        return a.pendingDialogs > 0;
    }

    public static void showPendingDialogs(OperaMainActivity a) {
        // Resets the pending update flag and the dialog count together.
        a.pendingUpdate = false;
        a.pendingDialogs = 0;
    }

    public static void runPendingStart(OperaMainActivity a) {
        // The gate's pending flag is cleared first, so the same start is not replayed twice.
        a.lifecycleGate.pendingStart = false;
        dispatchStart(a);
    }

    public static void onLoaded(OperaMainActivity a, Object task) {
        a.loadState = 0;
    }

    public static void onLoadFinished(OperaMainActivity a) {
        updateProgressBar(a);
    }

    public static void showLoadError(OperaMainActivity a, String text) {
        ThemedToast.makeText(a, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The tip and the current bubble are both removed.
     */
    public static void releaseResources(OperaMainActivity a) {
        a.removeTip();
        dismissPopups(a);
    }

    /** Keeps the tabs' state, so a later instance of the activity in this process restores them. */
    public void persistState() {
        // With no tabs, the previous lastSession is kept rather than replaced by an empty state.
        if (tabManager != null && tabManager.getTabCount() > 0) {
            lastSession = tabManager.saveState();
        }
    }

    public static void exitApp(OperaMainActivity a) {
        // With exit_never_notify on, the app exits at once. Otherwise a dialog asks, and
        // ExitDialogListener handles both of its buttons.
        if (SettingsManager.getInstance().isSettingOn("exit_never_notify")) {
            exitApplication(a);
            return;
        }
        ButtonDialog dialog = new ButtonDialog(a);
        dialog.setTitle(R.string.exit_dialog_title);
        View choices = android.view.LayoutInflater.from(a).inflate(R.layout.exit_dialog, null);
        // the clear-history choice starts as it was last made
        ((android.widget.Checkable) choices.findViewById(R.id.clear_history_box))
                .setChecked(SettingsManager.getInstance().isSettingOn("exit_clear_history"));
        dialog.setCustomView(choices);
        ExitDialogListener listener = new ExitDialogListener(a, dialog);
        dialog.setPositiveButton(R.string.exit_button, listener);
        dialog.setNegativeButton(android.R.string.cancel, listener);
        dialog.show();
    }

    public static void exitApplication(OperaMainActivity a) {
        // The tabs are saved before EXIT is posted and the activity finishes, so a later instance
        // in this process can restore them.
        a.persistState();
        EventBus.post(new IntValue(AppState.EXIT));
        a.finish();
    }

    // ---- views ----

    public static Handler getHandler(OperaMainActivity a) {
        return a.handler;
    }

    public static BrowserFragment getTabManager(OperaMainActivity a) {
        return a.tabManager;
    }

    public static LoadingProgressBar getProgressBar(OperaMainActivity a) {
        return a.progressBar;
    }

    public static OmniBar getOmniBar(OperaMainActivity a) {
        return ActionBar.getOmniBar(a.actionBar);
    }

    public static View getUrlField(OperaMainActivity a) {
        return getOmniBar(a).getUrlField();
    }

    public static View getFocusedInput(OperaMainActivity a) {
        return a.getCurrentFocus();
    }

    public static FindInPage getFindBar(OperaMainActivity a) {
        return a.actionBar.getFindInPage();
    }

    public static ActionBar getTopBar(OperaMainActivity a) {
        return a.actionBar;
    }

    public static BottomNavigationBar getBottomBar(OperaMainActivity a) {
        return a.bottomBar;
    }

    public static TabMenu getSecondaryBar(OperaMainActivity a) {
        return a.tabBar;
    }

    public static Dimmer getContentFrame(OperaMainActivity a) {
        return a.contentDimmer;
    }

    public static Dimmer getToolbarFrame(OperaMainActivity a) {
        return a.toolbarDimmer;
    }

    public static ActionBar getPanelContainer(OperaMainActivity a) {
        return a.actionBar;
    }

    public static View getDimView(OperaMainActivity a) {
        return a.dimView;
    }

    public static TextView getLoadingHintView(OperaMainActivity a) {
        return a.loadingHintView;
    }

    /** The open login (passport) page, if one is attached. */
    public static PassportFragment getOverlay(OperaMainActivity a) {
        // Scans from the newest suspendable backwards, so the passport page attached last wins.
        // Returns null when none is attached.
        for (int i = a.suspendables.size() - 1; i >= 0; i--) {
            if (a.suspendables.get(i) instanceof PassportFragment) {
                return (PassportFragment) a.suspendables.get(i);
            }
        }
        return null;
    }

    public static StateStorable getSavedPageState(OperaMainActivity a) {
        return a.savedPageState;
    }

    public static DialogState getDialogState(OperaMainActivity a) {
        return a.dialogState;
    }

    public static Toast getErrorToast(OperaMainActivity a) {
        return a.errorToast;
    }

    public static void setErrorToast(OperaMainActivity a, Toast toast) {
        a.errorToast = toast;
    }

    public static FeedbackFragment getFeedbackFragment(OperaMainActivity a) {
        return a.feedbackFragment;
    }

    public static void setFeedbackFragment(OperaMainActivity a, FeedbackFragment fragment) {
        a.feedbackFragment = fragment;
    }

    public static void setBookmarkFragment(OperaMainActivity a, BookmarkFragment fragment) {
        a.bookmarkFragment = fragment;
    }

    public static LongTextEditView getLongTextEditView(OperaMainActivity a) {
        return a.longTextEditView;
    }

    public static void setLongTextEditView(OperaMainActivity a, LongTextEditView view) {
        a.longTextEditView = view;
    }

    public static void onLongTextEditHidden(OperaMainActivity a) {
        // Does nothing when no long-text view was set. Otherwise the view is hidden and the soft
        // keyboard dropped for it.
        if (a.longTextEditView != null) {
            a.longTextEditView.setVisibility(View.GONE);
            SoftInputHelper.hideSoftInputForView(a.longTextEditView);
        }
    }

    public static LifecycleListener getOverlayListener(OperaMainActivity a) {
        return a.overlayListener;
    }

    public static void setOverlayListener(OperaMainActivity a, LifecycleListener listener) {
        a.overlayListener = listener;
    }

    public static LifecycleListener getLifecycleListener() {
        // The same static instance is returned on every call.
        return BOTTOM_BAR_LAYER;
    }

    public static int getAnimationCount(OperaMainActivity a) {
        return a.animationCount;
    }

    public static void setAnimationCount(OperaMainActivity a, int count) {
        a.animationCount = count;
    }

    /** Whether the screen is in portrait: the bars lay out by it. */
    public static boolean getLayoutMode() {
        // Anything other than landscape counts as portrait. With no registered activity it also
        // reports portrait.
        OperaMainActivity a = DeviceInfo2.getMainActivity();
        return a == null || a.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    private void applyLayoutMode(boolean portrait) {
        // The action and bottom bars are required; the tab bar, function menu and splash are each
        // null-checked.
        actionBar.setPortraitMode(portrait);
        bottomBar.setPortraitMode(portrait);
        if (tabBar != null) {
            tabBar.setPortraitMode(portrait);
        }
        if (functionMenu != null) {
            functionMenu.setPortraitMode(portrait);
        }
        if (splash != null) {
            splash.setPortraitMode(portrait);
        }
    }

    public static void onRootLayoutChanged(OperaMainActivity a) {
        View root = a.findViewById(R.id.main);
        // A missing root view gives false; otherwise the flag is true only at zero height.
        a.windowless = root != null && root.getHeight() == 0;
    }

    // ---- state setters ----

    public static void setProgressValue(OperaMainActivity a, int value) {
        a.progressValue = value;
        // Stores the value first, so the redraw below uses it.
        updateProgressBar(a);
    }

    public static void setLoadState(OperaMainActivity a, int state) {
        a.loadState = state;
    }

    public static void updateProgressBar(OperaMainActivity a) {
        // A restored tab makes its page view when first asked, and that view reports its progress
        // here while it is being made: that report is left to the outer call.
        if (a.progressBar == null || a.updatingProgressBar) {
            return;
        }
        // A nested call made from the loading query finds the flag up and returns at once, leaving
        // the result to this outer call.
        a.updatingProgressBar = true;
        Tab2 tab = a.tabManager == null ? null : a.tabManager.getActiveTab();
        boolean loading = tab != null && tab.isLoading();
        a.updatingProgressBar = false;
        if (!loading) {
            a.progressBar.setVisibility(View.INVISIBLE);
        } else {
            a.progressBar.setVisibility(View.VISIBLE);
            // Multiplying before dividing keeps precision in integer math: 37 percent with a max
            // of 1000 gives 37000 / 100 = 370.
            a.progressBar.setProgress(a.progressValue * a.progressBar.getMax() / 100);
        }
    }

    public boolean isProgressDisabled() {
        return !browserVisible;
    }

    public static void setPreloadState(OperaMainActivity a, int state) {
        a.preloadState = state;
    }

    public static void setDisplayMode(OperaMainActivity a, int mode) {
        a.displayMode = mode;
    }

    /**
     * The flag that the start page posts (BooleanBox) as it scrolls and settles; the dim view
     * itself follows the app menu (ToggleEvent3), or it would cover the start page.
     */
    public static void setDimmed(OperaMainActivity a, boolean dimmed) {
        a.dimmed = dimmed;
    }

    public static void setTopMargin(OperaMainActivity a, int margin) {
        View content = a.findViewById(R.id.content_area_container);
        // Only the top margin changes. The params are set again so the container is laid out anew.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.topMargin = margin;
        content.setLayoutParams(params);
    }

    public static void applyScale(OperaMainActivity a, float scale, boolean visible, boolean animated) {
        // Stores the scale, then shows or hides the toolbar.
        a.actionBarProgress = scale;
        a.setToolbarShown(visible, animated);
    }

    public static void setFullscreenMode(OperaMainActivity a, boolean fullscreen) {
        a.setFullscreen(fullscreen, true, false);
    }

    public void setFullscreen(boolean fullscreen, boolean animate, boolean keepToolbar) {
        // The window flag, the bottom bar and a FlagCarrier event on the bus all follow the
        // fullscreen state.
        fullscreenMode = fullscreen;
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        bottomBar.setFullscreen(fullscreen);
        EventBus.post(new unnamed.FlagCarrier(fullscreen));
        // Unless keepToolbar is set, leaving fullscreen shows the toolbar, and entering it keeps
        // the toolbar's last visibility (!fullscreen || toolbarVisible).
        if (!keepToolbar) {
            setToolbarShown(!fullscreen || toolbarVisible, animate);
        }
    }

    public void updateFullscreen(boolean fullscreen, boolean animate, boolean keepToolbar) {
        setFullscreen(fullscreen, animate, keepToolbar);
    }

    public static void setToolbarVisible(OperaMainActivity a, boolean visible, boolean animate) {
        a.setToolbarShown(visible, animate);
    }

    private void setToolbarShown(boolean visible, boolean animate) {
        // The flag is what isToolbarVisible, isChromeHidden and setFullscreen read. The action bar
        // gets visible and its inverse.
        toolbarVisible = visible;
        actionBar.setActionBarVisible(visible, !visible, null);
    }

    public static boolean isToolbarVisible(OperaMainActivity a) {
        return a.toolbarVisible;
    }

    public static boolean isToolbarHidden(OperaMainActivity a) {
        return !a.toolbarVisible;
    }

    public static void updateToolbar(OperaMainActivity a) {
        a.actionBar.updateVisibility(false);
        a.bottomBar.updateButtons();
    }

    public static void updateStatus(OperaMainActivity a) {
        updateToolbar(a);
        updateProgressBar(a);
    }

    public static void refresh(OperaMainActivity a) {
        a.refreshUi(true, false, false);
    }

    public void refreshUi(boolean toolbar, boolean menu, boolean tabs) {
        if (toolbar) {
            updateToolbar(this);
        }
        if (menu) {
            refreshMenu();
        }
        if (tabs) {
            refreshTabs(this);
        }
    }

    public void resumeUi() {
        setTouchEnabled(false);
        setMainViewVisible(true);
        updateToolbar(this);
    }

    public static void refreshPage(OperaMainActivity a) {
        // Requires initUi to have run; a missing active tab is skipped.
        Tab2 tab = a.tabManager.getActiveTab();
        if (tab != null) {
            tab.refresh();
        }
    }

    public static void refreshPageState() {
        // Does nothing when no activity is registered.
        OperaMainActivity a = DeviceInfo2.getMainActivity();
        if (a != null) {
            updateToolbar(a);
        }
    }

    public static void refreshTabs(OperaMainActivity a) {
        if (a.tabBar != null) {
            a.tabBar.reload();
        }
        if (a.tabManager != null) {
            // The bottom bar's tab count is updated only once the tab manager exists.
            BottomNavigationBar.updateTabCount(a.bottomBar, a.tabManager.getTabCount());
        }
    }

    public static void onTabUpdated(OperaMainActivity a, Tab2 tab) {
        refreshTabs(a);
        updateToolbar(a);
    }

    /** The omnibar's private icon follows the setting itself (OmniBarEventHandler); the tab list is redrawn. */
    public static void setPrivateMode(OperaMainActivity a, boolean on) {
        refreshTabs(a);
    }

    public static void closePrivateTabs(OperaMainActivity a) {
        // Iterates over a copy, because closeTab removes from the tab list. If every tab was
        // private, a home tab opens so that one tab remains.
        for (Object tab : new ArrayList(a.tabManager.getTabList())) {
            if (((Tab2) tab).isPrivate()) {
                closeTab(a, (Tab2) tab);
            }
        }
        if (a.tabManager.getTabCount() == 0) {
            a.tabManager.openTab(true, getHomeUrl(), NavigationSource.UiLink);
        }
        setPrivateMode(a, false);
    }

    public static void closeTab(OperaMainActivity a, Tab2 tab) {
        a.tabManager.removeTab(tab);
        refreshTabs(a);
    }

    // ---- tab menu ----

    @Override
    public void onViewReady(TabItemView view) {
        refreshTabs(this);
    }

    @Override
    public void onTabSelected(Tab2 tab) {
        tabManager.setCurrentTab(tab);
        closeTabMenu();
    }

    @Override
    public void onTabClosed(Tab2 tab) {
        closeTab(this, tab);
    }

    @Override
    public void onTabDetached(Tab2 tab) {
        refreshTabs(this);
    }

    @Override
    public void onCloseMenu() {
        closeTabMenu();
    }

    /** Opens a new tab; at the tab limit, asks first whether the oldest tab may close. */
    @Override
    public void onNewTab(Tab2 activeTab) {
        // Below the limit, a tab opens next to the active one and becomes current; at or above it,
        // the dialog shows instead. For a limit of 10, nine open tabs allow a tenth, while ten
        // bring up the dialog.
        if (tabManager.getTabCount() < DeviceInfo.getRequestLimit()) {
            newTabCount++;
            tabManager.setCurrentTab(tabManager.openTab(activeTab, true, getHomeUrl(), NavigationSource.UiLink));
            return;
        }
        showTabLimitDialog();
    }

    private void showTabLimitDialog() {
        // The shown flag makes repeated requests, from the bus or from taps, bring up one dialog.
        // It stays set until setTabLimitDialogShown clears it.
        if (tabLimitDialogShown) {
            return;
        }
        tabLimitDialogShown = true;
        // Marks a modal dialog as showing; onTabLimitDialogDismissed clears the mark.
        dialogState.showing = true;
        ButtonDialog dialog = new ButtonDialog(this);
        dialog.setTitle(R.string.tab_limit_dialog_title);
        dialog.setMessageFromResource(R.string.tab_limit_dialog_message);
        NewTabDialogListener listener = new NewTabDialogListener(this);
        dialog.setPositiveButton(android.R.string.ok, listener);
        dialog.setNegativeButton(android.R.string.cancel, listener);
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.show();
    }

    public static void setTabLimitDialogShown(OperaMainActivity a, boolean shown) {
        a.tabLimitDialogShown = shown;
    }

    public static void onTabLimitDialogDismissed(OperaMainActivity a) {
        a.dialogState.showing = false;
    }

    public static void setStartPageTransitionRunning(OperaMainActivity a, boolean running) {
        a.startPageTransitionRunning = running;
    }

    public static boolean isTransitionCancelled(OperaMainActivity a) {
        // Reports true whenever no start page transition is running, including after
        // onStartPageShown or onTransitionEnd.
        return !a.startPageTransitionRunning;
    }

    public static void prepareStartPageTransition(OperaMainActivity a) {
        // Requires the tab manager to exist.
        a.savedPageState = a.tabManager.saveState();
    }

    public static void updateStartPageState(OperaMainActivity a) {
        Tab2 tab = a.tabManager == null ? null : a.tabManager.getActiveTab();
        // On the start page the bottom bar ignores fullscreen. Elsewhere, or with no active tab,
        // it follows it.
        a.bottomBar.setIgnoreFullsceen(tab != null && UrlUtils.isStartPage(tab.getCurrentUrl()));
    }

    public static void onStartPageShown(OperaMainActivity a) {
        a.startPageTransitionRunning = false;
        updateToolbar(a);
    }

    public static void onTransitionEnd(OperaMainActivity a) {
        a.startPageTransitionRunning = false;
    }

    public static void onPageRevealed(OperaMainActivity a) {
        updateProgressBar(a);
    }

    public static void onPageVisited(OperaMainActivity a) {
        updateToolbar(a);
    }

    /** The omnibar's engine button opens the panel: its engine menu (which closes it once an engine is chosen). */
    public static void onPanelOpened(OperaMainActivity a) {
        // Clears the dialog flag and any bubble before the engine menu shows.
        a.dialogState.showing = false;
        dismissPopups(a);
        a.findViewById(R.id.search_engine_menu).setVisibility(View.VISIBLE);
    }

    public static void onPanelClosed(OperaMainActivity a) {
        a.findViewById(R.id.search_engine_menu).setVisibility(View.GONE);
        updateToolbar(a);
    }

    public void setBrowserVisible(boolean visible) {
        browserVisible = visible;
        View page = findViewById(R.id.browser_fragment_container);
        if (page != null) {
            // INVISIBLE rather than GONE keeps the container's space in the layout. A missing
            // container is skipped.
            page.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setMainViewVisible(boolean visible) {
        findViewById(R.id.content_area_container).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Whether the input blocker takes the touches: the end of each page's animation turns it off. */
    public void setTouchEnabled(boolean enabled) {
        inputBlocker.setTouchEnabled(enabled);
    }

    public boolean isBlocked() {
        // Input counts as blocked while the blocker takes touches or while any animation is
        // counted.
        return inputBlocker.isBlocked() || animationCount > 0;
    }

    public boolean isChromeHidden() {
        return !toolbarVisible;
    }

    public boolean isFocusOverridden() {
        // True only while a long-text view exists and is visible.
        return longTextEditView != null && longTextEditView.getVisibility() == View.VISIBLE;
    }

    public boolean shouldPadBottom() {
        // Pads only outside fullscreen, and only when the bottom bar exists and reports that it
        // should show.
        return !fullscreenMode && bottomBar != null && bottomBar.shouldShow();
    }

    public boolean hasBottomToolbar() {
        return bottomBar != null && bottomBar.getVisibility() == View.VISIBLE;
    }

    public static void applyScreenOrientation(OperaMainActivity a) {
        if (!a.orientationLocked) {
            // Applies the rotation setting's value unless the orientation is locked.
            a.setRequestedOrientation(SettingsManager.getInstance().getScreenRotation().value);
        }
    }

    public static void applyNavigationBarPlacement(OperaMainActivity a) {
        // The bottom bar's visibility follows shouldShow, and the function menu is told whether
        // the bar ended up visible.
        a.bottomBar.setVisibility(a.bottomBar.shouldShow() ? View.VISIBLE : View.GONE);
        if (a.functionMenu != null) {
            a.functionMenu.setBottomNavigationBarMode(a.bottomBar.getVisibility() == View.VISIBLE);
        }
    }

    public static boolean shouldBlurBackground(OperaMainActivity a) {
        // Blurs the background on every device except those the settings mark as low-end.
        return !SettingsManager.isLowEndDevice();
    }

    // ---- guide ----

    public static boolean isGuideActive(OperaMainActivity a) {
        // True from onCreate, when the stored guide version is below 7, until hideGuide drops the
        // page.
        return a.guidePage != null;
    }

    public static void setGuideToken(OperaMainActivity a, Object token) {
        a.guideToken = token;
    }

    public static int getGuideState(OperaMainActivity a) {
        return a.guideState;
    }

    public static void saveGuideState(OperaMainActivity a, int state) {
        // Records the activity's requested orientation, which restoreGuideState can set again
        // later.
        a.guideState = a.getRequestedOrientation();
    }

    public static void restoreGuideState(OperaMainActivity a, int state) {
        // -1 means nothing was saved, so the orientation is left as it is.
        if (state != -1) {
            a.setRequestedOrientation(state);
        }
    }

    public static PagedContent getViewStateHolder(OperaMainActivity a) {
        return a.guidePage;
    }

    public static void setViewState(OperaMainActivity a, int state) {
        // the guide's finish button acts while the guide shows
        GuidePageConfig.debugEnabled = state == ViewStateFlags.SHOWING;
        // After hideGuide the page is null, and only the flag changes.
        if (a.guidePage != null) {
            a.guidePage.attachTo(a.guideContainer, state);
        }
    }

    public static void setLastViewState(OperaMainActivity a, int state) {
        a.lastViewState = state;
    }

    public static void hideGuide(OperaMainActivity a) {
        if (a.guidePage != null) {
            // The page is hidden first, then released, then dropped, so isGuideActive turns false
            // only after it is gone.
            a.guidePage.attachTo(a.guideContainer, ViewStateFlags.HIDDEN);
            a.guidePage.release();
            a.guidePage = null;
        }
    }

    // ---- navigation ----

    public static void openUrl(OperaMainActivity a, String url, NavigationSource source) {
        a.openUrl(url, source);
    }

    public void openUrl(String url, NavigationSource source) {
        // Opens in the same tab by posting a NavigationRequest; what acts on it listens on the
        // bus.
        EventBus.post(new NavigationRequest(url, source, LinkSource.SAME_TAB));
    }

    /** Opens the text (a search query, a selection, a link) as a URL, or searches for it. */
    public void applyNamedValue(String text, int linkSource) {
        // Null or empty text does nothing. URL-like text gets a scheme if it needs one and is sent
        // as typed. Anything else becomes the omnibar engine's search URL.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (UrlUtils.isUrlLike(text)) {
            EventBus.post(new NavigationRequest(UrlUtils.ensureScheme(text), NavigationSource.Typed, linkSource));
        } else {
            SearchEngine engine = SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine();
            EventBus.post(new NavigationRequest(engine.buildSearchUrl(text, false), NavigationSource.SearchQuery,
                    linkSource));
        }
    }

    public static String getFavoriteUrl(Bookmark favorite) {
        return favorite.getUrl();
    }

    /** Opens the entry's page; an entry without one (the add cell) opens the add-entry page. */
    public static void openFavorite(OperaMainActivity a, String url, Bookmark favorite) {
        // Three cases, in order: no URL, an action URL, and anything else, which opens in the same
        // tab as a Favorite navigation.
        if (TextUtils.isEmpty(url)) {
            EventBus.post(new FragmentBase(new AddFavoriteFragment(), FragmentMode.ADD, 4097));
        } else if (UrlUtils.isAction(url)) {
            // action:// entries (saved pages, search page, barcode, feedback) open their own pages.
            EventBus.post(new ActionUrlEvent(favorite));
        } else {
            a.openUrl(url, NavigationSource.Favorite);
        }
    }

    public static void openPath(OperaMainActivity a, String path, String title) {
        a.openUrl(path.startsWith("/") ? "file://" + path : path, NavigationSource.SavedPage);
    }

    /** Notes the saved-pages panel now attached (null once it is detached). */
    public static void openSavedPage(OperaMainActivity a, SavedPagesFragment fragment) {
        a.savedPagesPanel = fragment;
    }

    public static void showFolder(OperaMainActivity a, boolean show) {
        BottomNavigationBar.toggleFolder(a.bottomBar, show);
    }

    public static void handleSessionOption(OperaMainActivity a, SessionOption option) {
        // The option works directly on the support fragment manager.
        option.applyTo(a.getSupportFragmentManager());
    }

    public void stopLoading() {
        Tab2 tab = tabManager.getActiveTab();
        if (tab != null) {
            tab.stop();
        }
    }

    public static void showDownloads(OperaMainActivity a, DownloadItem item) {
        // Posted, so the downloads page opens on a later handler turn. A null item is allowed, as
        // openDownloads passes one.
        a.handler.post(new PendingEventRunnable(a, item));
    }

    public static void showDownloadSnackbar(OperaMainActivity a, Object download, int message) {
        ThemedToast.makeText(a, message, Toast.LENGTH_SHORT).show();
    }

    public static void onDownloadDialogClosed(OperaMainActivity a) {
        a.dialogState.showing = false;
    }

    public static void showSavePageDialog(OperaMainActivity a, Object page, String title) {
        a.handler.post(new UnavailableToastRunnable(a, (Tab2) page, title));
    }

    public static void showPrompt(OperaMainActivity a, String title, String message) {
        showMessage(a, title, message, null);
    }

    public static void showMessage(OperaMainActivity a, String title, String message, String button) {
        // Only the title and message are set; no button is added here.
        ButtonDialog dialog = new ButtonDialog(a);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    public static void openInStore(Context context, String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName
                + (TextUtils.isEmpty(referrer) ? "" : "&referrer=" + referrer)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, a toast with the package name shows instead of an
            // exception.
            ThemedToast.makeText(context, packageName, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPackageSettings(Context context, String packageName, String extra) {
        // Opens the system's app details page for the package. NEW_TASK lets a context that is not
        // an activity start it.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void showSettings(int section, int highlight, boolean backstack) {
        // Posted, so settings open after the current message.
        handler.post(new unnamed.PostMessageRunnable(this, section, highlight, backstack));
    }

    public static void onSettingsAction(OperaMainActivity a) {
        a.showSettings(0, -1, true);
    }

    public static Drawable createButtonDrawable(OperaMainActivity a, int layers, int contrast, int normalRes, int glowRes) {
        Drawable normal = a.getResources().getDrawable(normalRes);
        Drawable glow = a.getResources().getDrawable(glowRes);
        // The contrast is clamped to 0..255 and used as the glow's alpha.
        glow.setAlpha(Math.max(0, Math.min(255, contrast)));
        // The pressed state stacks the normal drawable under layers minus one glows. Layers 3 with
        // contrast 300 gives the normal drawable plus two glows at alpha 255, and layers 0 still
        // gives one layer.
        Drawable[] stack = new Drawable[Math.max(1, layers)];
        stack[0] = normal;
        for (int i = 1; i < stack.length; i++) {
            stack[i] = glow;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, new LayerDrawable(stack));
        // The empty state set matches every state, so it goes last: a state list uses the first
        // entry that matches.
        states.addState(new int[0], normal);
        return states;
    }

    // ---- menus, bubbles and overlays ----

    public static void openMenu(OperaMainActivity a) {
        if (a.functionMenu == null || a.menuOpen) {
            return;
        }
        // Bubbles, menus and the whole fragment back stack are closed before the menu opens. The
        // closeMenu inside does nothing here, since menuOpen is still false.
        a.dismissOverlays(null, true);
        a.menuOpen = true;
        a.functionMenu.show2(a.getCurrentFocus());
    }

    @Override
    public void closeMenu(boolean animate) {
        // Does nothing unless the menu is open; the flag drops before hide is called.
        if (menuOpen) {
            menuOpen = false;
            functionMenu.hide(null, animate);
        }
    }

    public static void onMenuDismissed(OperaMainActivity a) {
        // Lets the menu clear the flag when it closes itself, without calling hide again.
        a.menuOpen = false;
    }

    public void invalidateMenu() {
        refreshMenu();
    }

    public void refreshMenu() {
        if (functionMenu != null) {
            OperaFunctionMenu.refreshState(functionMenu);
        }
    }

    public static void openTabMenu(OperaMainActivity a) {
        if (a.tabBar == null || a.tabMenuOpen) {
            return;
        }
        // The app menu closes without animation before the tab menu slides in. Nothing happens if
        // there is no tab menu or it is already open.
        closeMenuIfOpen(a);
        a.tabMenuOpen = true;
        a.tabBar.show();
        a.slidingMenu.showMenu(a.getCurrentFocus());
    }

    private static void closeMenuIfOpen(OperaMainActivity a) {
        a.closeMenu(false);
    }

    private void closeTabMenu() {
        if (tabMenuOpen) {
            // Returns to the content with both flags true and then hides the tab menu.
            tabMenuOpen = false;
            slidingMenu.showContent(true, true);
            tabBar.hide();
        }
    }

    public void showBubble(BubblePopup bubble) {
        // The previous bubble is dismissed before the new one is added to the overlay container.
        dismissBubble();
        currentPopup = bubble;
        ((FrameLayout) findViewById(R.id.overlay_container)).addView(bubble);
    }

    public void prepareBubble() {
        removeTip();
    }

    public void dismissBubble() {
        if (currentPopup != null) {
            // The field is cleared before dismiss, so a callback fired by dismiss sees no current
            // popup and finds nothing left to dismiss.
            BubblePopup popup = currentPopup;
            currentPopup = null;
            popup.dismiss();
        }
    }

    public static BubblePopup getShownBubble(OperaMainActivity a) {
        return a.currentPopup;
    }

    public static void hideShownBubble(OperaMainActivity a) {
        a.dismissBubble();
    }

    public static void dismissPopups(OperaMainActivity a) {
        a.dismissBubble();
    }

    public static void onPopupDismissed(OperaMainActivity a) {
        a.currentPopup = null;
    }

    public void removeTip() {
        // Stops the tip's animation before removing its view from the overlay container.
        if (tipBubble != null) {
            View tipView = tipBubble.getTipView();
            tipView.clearAnimation();
            ((ViewGroup) findViewById(R.id.overlay_container)).removeView(tipView);
            tipBubble = null;
        }
    }

    /** Plays the tip's out animation; the tip is removed when it ends. */
    public static void onPositionSelected(OperaMainActivity a, int animRes) {
        // Without a tip there is nothing to animate. The end listener is handed the activity so
        // the tip can be removed when the animation ends.
        if (a.tipBubble == null) {
            return;
        }
        Animation out = AnimationUtils.loadAnimation(a, animRes);
        out.setAnimationListener(new ActivityAnimationEndListener(a));
        a.tipBubble.getTipView().startAnimation(out);
    }

    public boolean isModal() {
        // Modal while the app menu, the tab menu or a dialog is up.
        return menuOpen || tabMenuOpen || dialogState.showing;
    }

    public boolean isShowingOverlay() {
        // Overlays are the fragments that addFragment pushes onto the back stack, and any entry
        // counts.
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    public boolean hasFocusedOverlay() {
        return isShowingOverlay() || isModal();
    }

    public void dismissOverlay() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    public static void closeOverlay(OperaMainActivity a) {
        a.dismissOverlay();
    }

    public void dismissOverlays(Runnable then, boolean animate) {
        dismissBubble();
        closeMenu(animate);
        closeTabMenu();
        FragmentManager manager = getSupportFragmentManager();
        // Pops until the back stack is empty or a pop reports that nothing was popped, so the loop
        // always ends.
        while (manager.getBackStackEntryCount() > 0 && manager.popBackStackImmediate()) {
        }
        // The callback, when given, runs only after everything is closed.
        if (then != null) {
            then.run();
        }
    }

    private void addFragment(FragmentBase request) {
        // a page shown from the app menu closes it (the entry tells the menu whether to animate)
        closeMenu(true);
        Fragment fragment = request.fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A transition is set only when it is positive.
        if (request.transition > 0) {
            transaction.setTransition(request.transition);
        }
        // A VISIBLE request for a fragment already added just shows it again. Otherwise the
        // fragment is added to the content container under its tag and pushed on the back stack,
        // so back pops it.
        if (request.mode == FragmentMode.VISIBLE && fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.bookmarkhistoryFragmentContainer, fragment, request.tag);
            transaction.addToBackStack(request.tag);
        }
        // Allowing state loss lets the commit go through after the state is saved. Running the
        // pending transactions at once means isShowingOverlay sees the new entry straight away.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /** Shows a dialog fragment; while it is up, no other dialog is started. */
    public void showDialog(android.support.v4.app.DialogFragment dialog) {
        // The flag goes up before the dialog shows; onDownloadDialogClosed and the others clear
        // it.
        dialogState.showing = true;
        dialog.show(getSupportFragmentManager(), null);
    }

    public static void showFragment(Fragment fragment, FragmentMode mode, String tag) {
        // Posts the request instead of adding the fragment here;
        // FragmentRequestHandler.onShowFragment then calls addFragment on the main executor.
        FragmentBase event = new FragmentBase(fragment, mode);
        event.tag = tag;
        EventBus.post(event);
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    public void exitSearchMode() {
        searchMode = false;
        // Editing ends: the action bar leaves the editing set (the omnibar's clear button) for the page's set.
        if (actionBar != null && actionBar.getCurrentButtonSet() == unnamed.ButtonSet.EDITING) {
            actionBar.setButtonSet(unnamed.ButtonSet.DEFAULT);
        }
        // Hides the soft keyboard for whatever view has focus.
        SoftInputHelper.hideSoftInputForView(getCurrentFocus());
    }

    public void hideSearchResults() {
        if (searchView != null) {
            // The search page view hides when it exists, and the omnibar's suggestions always
            // close.
            searchView.hide();
        }
        dismissOmniBarSuggestions();
    }

    private void dismissOmniBarSuggestions() {
        // The popup is dismissed and dropped, so the next typed text builds a new one.
        if (omniBarSuggestions != null) {
            omniBarSuggestions.dismiss();
            omniBarSuggestions = null;
        }
    }

    // ---- omnibar ----

    @Override
    public void navigate(String text, NavigationSource source) {
        // Empty text is ignored. Otherwise editing ends before the text opens as a URL or becomes
        // a search.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        exitSearchMode();
        hideSearchResults();
        if (UrlUtils.isUrlLike(text)) {
            openUrl(UrlUtils.ensureScheme(text), source);
        } else {
            search(text);
        }
    }

    @Override
    public void search(String query) {
        // The engine is looked up on each search, so a change of engine takes effect on the next
        // query.
        SearchEngine engine = SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine();
        exitSearchMode();
        hideSearchResults();
        openUrl(engine.buildSearchUrl(query, false), NavigationSource.SearchQuery);
    }

    @Override
    public void reload() {
        refreshPage(this);
    }

    @Override
    public void showDashboard(final Rect anchor) {
        // No bubble shows without an active tab. The bounds provider returns the anchor given here
        // each time it is asked.
        Tab2 tab = tabManager.getActiveTab();
        if (tab == null) {
            return;
        }
        showBubble(BubbleMenus.createBubble(this, tab, true, new BoundsProvider() {
            @Override
            public Rect getBounds() {
                return anchor;
            }
        }));
    }

    @Override
    public void onEditStarted() {
        // Editing mode begins, and the search page view shows if it exists.
        searchMode = true;
        if (searchView != null) {
            searchView.show();
        }
    }

    @Override
    public void onEditCancelled() {
        // The edit is ended, the results hidden and the omnibar set back to the active tab's
        // display URL.
        exitSearchMode();
        hideSearchResults();
        restoreOmniBar(this);
    }

    @Override
    public void onFocusChanged(boolean focused) {
        // Losing focus while editing cancels the edit; gaining focus does nothing here.
        if (!focused && searchMode) {
            onEditCancelled();
        }
    }

    /** The omnibar's suggestions while its text is edited: the suggestion list in omnibar mode. */
    private unnamed.DropdownPopup omniBarSuggestions;

    @Override
    public void onTextChanged(CharSequence text) {
        // Empty text closes the list. The popup is created on first use and then reused: choosing
        // a suggestion navigates to its key, and the other callback copies the key into the URL
        // field.
        if (text.length() == 0) {
            dismissOmniBarSuggestions();
            return;
        }
        if (omniBarSuggestions == null) {
            omniBarSuggestions = unnamed.DropdownPopup.create(this, new unnamed.SuggestionAdapter(new unnamed.ResultListener() {
                @Override
                public void onItemAdded(unnamed.ResultItem item) {
                    navigate(item.getKey(), NavigationSource.Typed);
                }

                @Override
                public void onItemRemoved(unnamed.ResultItem item) {
                    getOmniBar(OperaMainActivity.this).getUrlField().setText(item.getKey());
                }
            }, SearchEngineManager.providerFor(SearchScope.OMNI_BAR)), false);
        }
        // Each change hands the current text to the popup in omnibar mode and shows it under the
        // action bar.
        omniBarSuggestions.setSource(text.toString(), unnamed.SearchBarType.OMNIBAR);
        omniBarSuggestions.show(actionBar);
    }

    // ---- app menu ----

    @Override
    public void findInPage() {
        closeMenu(false);
        // The menu closes without animation before the action bar switches to find-in-page.
        actionBar.setMode(PanelLayout.FIND_IN_PAGE);
    }

    @Override
    public void share() {
        closeMenu(false);
        Tab2 tab = tabManager.getActiveTab();
        if (tab == null) {
            return;
        }
        // Shares the page's title as the subject and its URL as the text through the system
        // chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, tab.getCurrentTitle());
        intent.putExtra(Intent.EXTRA_TEXT, tab.getCurrentUrl());
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void minimize() {
        closeMenu(false);
        // Sends the whole task to the back; the activity is not finished.
        moveTaskToBack(true);
    }

    @Override
    public void openAccount() {
        closeMenu(false);
        LoginPageManager.showIndex();
    }

    @Override
    public void exit() {
        closeMenu(false);
        exitApp(this);
    }

    @Override
    public void openDownloads() {
        closeMenu(false);
        showDownloads(this, null);
    }

    public static void cancelSearch(OperaMainActivity a) {
        a.exitSearchMode();
    }

    public static void restoreOmniBar(OperaMainActivity a) {
        // Does nothing without an active tab.
        Tab2 tab = a.tabManager.getActiveTab();
        if (tab != null) {
            getOmniBar(a).setUrl(tab.getDisplayUrl(), true);
        }
    }

    public void runTask(Runnable task, boolean now) {
        // A null task only dismisses the bubble. Otherwise the task runs now or on a later handler
        // turn.
        if (task == null) {
            dismissBubble();
            return;
        }
        if (now) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void runWhenReady(Runnable task, boolean refresh) {
        // The toolbar and menu are refreshed first when asked. Before the activity is ready, only
        // the latest task is held, and an earlier one is replaced.
        if (refresh) {
            refreshUi(true, true, false);
        }
        if (task == null) {
            return;
        }
        if (ready) {
            task.run();
        } else {
            pendingTask = task;
        }
    }

    public void addSuspendable(Suspendable suspendable) {
        suspendables.add(suspendable);
    }

    public void removeSuspendable(Suspendable suspendable) {
        suspendables.remove(suspendable);
    }

    /** A content fragment joins the parts that are suspended and resumed with the activity. */
    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Each attached fragment must implement Suspendable, or this cast throws
        // ClassCastException.
        addSuspendable((Suspendable) fragment);
    }

    @Override
    public void onFragmentDetached(Fragment fragment) {
        removeSuspendable((Suspendable) fragment);
    }

    public void onArchiveLoadFailed() {
        // A short themed toast with the saved page failure text.
        ThemedToast.makeText(this, R.string.saved_page_load_failed, Toast.LENGTH_SHORT).show();
    }
}
