/*
 * Connects one browser tab's view to the rest of the browser: it implements Tab2 for callers,
 * receives the view's page callbacks and context-menu actions, keeps the tab's URL, title and
 * flags, and reports changes as EventBus events. The committed view sits in tabHolder. When the
 * default browser mode differs from the current view's mode, a second view is kept in pendingTab.
 * currentTab() prefers that pending view, so new loads, stops and back steps go to it until
 * commitPendingTab swaps it in or discardPendingTab drops it. Dialogs and permission prompts are
 * queued on the fragment through addPendingDialog.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.opera.android.MediaButtonReceiver;
import com.opera.android.OperaMainActivity;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.downloads.DownloadConfirmDialog;
import com.opera.android.op.WebMediaPlayState;
import com.opera.android.settings.SettingsManager;
import com.opera.base.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BrowserTabController
    implements TabEventListener, ContextMenuCallback, Tab2 {

	/**
	 * True when assertions are off for this class; the guarded AssertionError throws in setZoom,
	 * addView and removeView only run when assertions are enabled.
	 */
	private static final boolean assertionsDisabled = !BrowserTabController.class.desiredAssertionStatus();
    /**
     * Resolved once, when the class is loaded, from the application context; onFullscreenChanged
     * passes it to loadWithTitle on legacy platforms.
     */
    private static final String emptyTabTitle = DeviceInfo2.getAppContext().getResources().getString(2131297265);
    /**
     * True below API 19; only onFullscreenChanged reads it.
     */
    private static final boolean legacyPlatform = android.os.Build.VERSION.SDK_INT < 19;
    /**
     * Wrapper around the committed view; resetWithTab replaces it and commitPendingTab swaps the
     * view it holds.
     */
    LazyTab tabHolder;
    boolean active;
    boolean visible;
    /**
     * Last URL asked for through openUrlWithSource (trimmed) or shouldOverrideUrl; refresh reopens
     * it when the history is empty, and getFavicon takes its host.
     */
    private String typedUrl;
    private int historyIndex;
    /**
     * Source of the last navigation; its payload gives the provisional title in openUrlWithSource
     * and the bookmark in getFavicon.
     */
    private NavigationSource inputType;
    /**
     * Stays null until the first onMediaStateChanged; getMediaState reports null as MediaInactive.
     */
    private WebMediaPlayState mediaState;
    /**
     * Held with a reference count: setTabSession retains the new holder and releases the old one.
     */
    private BitmapHolder2 tabSession;
    /**
     * Set by onPageStarted and cleared when onFullscreenChanged gets true.
     */
    boolean pendingReload;
    private boolean suspended;
    private boolean standby;
    /**
     * Changed only through setBusy, so the BooleanValueEvent is posted only on a real change.
     */
    private boolean busy;
    private boolean nightMode;
    /**
     * While true, canNavigate, canGoBack and canGoForward all return false.
     */
    private boolean detached;
    /**
     * Kept with passwords masked, and empty for Opera UI URLs, so isBlank treats those pages as
     * blank.
     */
    private String currentUrl;
    private String currentTitle;
    private String secondaryTitle;
    /**
     * URL that was current before the last openUrlWithSource; onBack and onFullscreenChanged put
     * it back through onTitleChanged, which also clears it.
     */
    private String pendingUrl;
    /**
     * Last value sent by dispatchTitleChange; it keeps the same title from being posted twice in a
     * row.
     */
    private String lastTitleSent;
    /**
     * Last URL reported with a PageLoadEvent; onTitleChanged uses it to skip repeats.
     */
    private String lastLoadedUrl;
    /**
     * Non-null while the display URL is provisional; getPendingDisplayUrl and the flag on each
     * title event depend on it.
     */
    private String redirectUrl;
    String displayUrl;
    /**
     * Last value from onScale while no pending view existed; onFullscreenChanged compares it with
     * 1.0.
     */
    double progress;
    final BrowserFragment fragment;
    /**
     * Second view made for the default browser mode; null when none is pending.
     */
    ProxyBrowserView pendingTab;
    /**
     * Set by close; isValid returns its negation, and resetWithTab clears it again.
     */
    boolean closing;
    /** Taken when the tab is made: a tab opened in private mode stays private until it closes. */
    private final boolean privateTab = SettingsManager.getInstance().isSettingOn("private_mode");
    /**
     * Weak references to (type, (domain, dialog factory)) pairs for permission prompts;
     * resetWithTab empties it.
     */
    private final List pendingRequests;

    public BrowserTabController(BrowserFragment fragment)
    {
        // Builds the tab around the fragment's default view.
        this(fragment, fragment.createDefaultView());
    }

    public BrowserTabController(BrowserFragment fragment, ProxyBrowserView view)
    {
        currentUrl = "";
        currentTitle = "";
        secondaryTitle = "";
        inputType = NavigationSource.Typed;
        displayUrl = "";
        pendingRequests = new LinkedList();
        this.fragment = fragment;
        // Takes the title and display URL from the view's current history entry; currentUrl stays
        // empty until the first onTitleChanged.
        restoreFromTab(view);
        tabHolder = new LazyTab(this, view);
    }

    public BrowserTabController(BrowserFragment fragment, SavedTabState state)
    {
        currentUrl = "";
        currentTitle = "";
        secondaryTitle = "";
        inputType = NavigationSource.Typed;
        displayUrl = "";
        pendingRequests = new LinkedList();
        // The saved state must be a HistoryState, or the cast throws ClassCastException; its
        // current record gives the title and both URLs.
        HistoryState historyState = (HistoryState)state;
        HistoryRecord current = historyState.getCurrent();
        setCurrentTitle(current.title);
        setDisplayUrl(current.url);
        setCurrentUrl(current.url);
        this.fragment = fragment;
        // The saved history is wrapped in a HistoryAdapter rather than loaded into a view here.
        tabHolder = new LazyTab(this, new HistoryAdapter(this, historyState));
    }

    static int getDefaultMode()
    {
        return BrowserModes.getDefault();
    }

    final void dispatchUpdate()
    {
        // Posts a ClosedEvent for this tab; onStart and onFormSubmit both call it.
        EventBus.post(new ClosedEvent(this));
    }

    private ProxyBrowserView currentTab()
    {
        // While a pending view exists, it receives every call made through this method.
        return pendingTab != null ? pendingTab : tabHolder.getTab();
    }

    // Creates a separate pending view when the default browser mode differs from the current one
    private void recreateTabForMode()
    {
        int mode = BrowserModes.getDefault();
        // Nothing happens when the current view already runs in the default mode.
        if(mode != currentTab().getLoadState())
        {
            // Any earlier pending view is dropped first, so at most one exists at a time.
            if(pendingTab != null)
                discardPendingTab();
            TabList tabList = tabHolder.getTab().getTab();
            pendingTab = fragment.createView(mode, (String) null);
            // The new view reports its page callbacks back to this controller through the proxy.
            WebCallbackProxy callbacks = new WebCallbackProxy(this);
            pendingTab.uiCallbacks = callbacks;
            // The committed view's history is handed to the new view only when that history has
            // entries.
            if(tabList.getCount() > 0)
                pendingTab.setLayer(tabList, false);
        }
    }

    private void discardPendingTab()
    {
        // The pending view gets goBack before the reference is dropped; setBusy(false) posts an
        // event only if busy was true.
        pendingTab.goBack();
        pendingTab = null;
        setBusy(false);
    }

    static void attachForwardingListener(BrowserTabController tab, EventListener listener, int i, int j)
    {
        // Wraps the listener so its results reach this tab, then registers it on the committed
        // view.
        WrappedLoadCallback forwarder = new WrappedLoadCallback(tab, listener);
        tab.tabHolder.getTab().handleEvent(forwarder, i, j);
    }

    static void postPageStatus(BrowserTabController tab, int status)
    {
        EventBus.post(new LoadStateEvent(tab, status));
    }

    private static boolean isNavigableEntry(TabInfo2 entry) {
        // True only for a non-null entry whose title UrlUtils treats as internal; skipTo and
        // onBack set suspended to the opposite.
        return entry != null
                && UrlUtils.isInternal(entry.getTitle());
    }

    void dispatchProgress(double progress) {
        EventBus.post(new DoubleValueEvent(this, progress));
    }

    private void restoreFromTab(ProxyBrowserView view) {
        TabList tabList = view.getTab();
        // With a null or empty history, title and display URL stay as they were.
        if (tabList != null && tabList.getCount() > 0) {
            TabInfo2 entry = tabList.getTab(tabList.getIndex());
            if (entry != null) {
                setCurrentTitle(entry.getTitle());
                setDisplayUrl(entry.getUrl());
            }
        }
    }

    private TabInfo2 getEntryAt(int i)
    {
        // The offset is relative to the current index. For example, with index 3 and count 5,
        // offset -1 gives entry 2, while offset 2 gives index 5, which is out of range, so null is
        // returned.
        TabList tabList = tabHolder.getTab().getTab();
        int index = tabList.getIndex() + i;
        if(index >= 0 && index < tabList.getCount()) {
            return tabHolder.getTab().getTab().getTab(index);
        }
        return null;
    }

    private void navigateRelative(int index) {
        TabInfo2 entry = getEntryAt(index);
        // An offset that falls outside the history does nothing; an entry that exists leads to
        // recreateTabForMode, which may create a pending view.
        if (entry != null) {
            entry.getTitle();
            recreateTabForMode();
        }
    }

    private void setCurrentTitle(String title) {
        // Null becomes "", so getCurrentTitle never returns null.
        currentTitle = title != null ? title : "";
    }

    private void setBusy(boolean busy) {
        if (this.busy != busy) {
            this.busy = busy;
            EventBus.post(new BooleanValueEvent(this, busy));
        }
    }

    // Makes the pending view the active one unless it is being closed
    static boolean commitPendingTab(BrowserTabController tab)
    {
        // Returns true only when a pending view existed, was not closing, and was swapped in.
        boolean committed = false;
        if(tab.pendingTab != null && !tab.pendingTab.closing)
        {
            TabController previous = tab.tabHolder.getTab();
            tab.tabHolder.setTab(tab.pendingTab);
            // Cleared before the callbacks below run, so currentTab and getLoadState already see
            // the committed view.
            tab.pendingTab = null;
            // Only an active tab moves night mode from the old view to the new one and resumes the
            // new host, matching setActive's setNightMode(active).
            if(tab.active)
            {
                previous.setNightMode(false);
                tab.tabHolder.getTab().setNightMode(true);
                tab.getActiveTab().host.resume();
            }
            tab.onPageFinished();
            // The replaced view gets goBack only after the swap.
            previous.goBack();
            committed = true;
        }
        return committed;
    }

    private void setCurrentUrl(String url) {
        // Opera UI URLs and null are stored as "", so isBlank and isNativePage treat such pages as
        // blank.
        currentUrl = url != null && !UrlUtils.isOperaUi(url) ? UrlUtils.maskPassword(url)
                : "";
    }

    private void setDisplayUrl(String url) {
        displayUrl = url != null ? url : "";
    }

    private void loadWithTitle(String title) {
        String displayUrl = this.displayUrl;
        // onUrlChanged clears redirectUrl, so the old display URL is set before the call and set
        // again after it. The title event is then posted with its provisional flag true, and
        // getPendingDisplayUrl keeps returning the shown title.
        this.redirectUrl = displayUrl;
        onUrlChanged(title);
        this.redirectUrl = displayUrl;
    }

    private void showDownloadConfirm(String url) {
        // The file name comes from the URL; the callback gets the download manager, the tab's
        // display URL and the download URL.
        String fileName = DownloadHelper.getFileName(url);
        DownloadNameCallback callback = new DownloadNameCallback(WebviewDownloadManager.getInstance(), null, displayUrl, url, null, null, -1L);
        DownloadConfirmDialog dialog = new DownloadConfirmDialog(fileName, -1L, callback);
        DownloadHelper.show(dialog);
    }

    private void dispatchTitleChange(String title) {
        // The first call always posts because lastTitleSent starts null; the event's flag says
        // whether a provisional URL is pending.
        if (this.lastTitleSent == null || !this.lastTitleSent.equals(title)) {
            this.lastTitleSent = title;
            EventBus.post(new StringBooleanEvent(this, title, redirectUrl != null));
        }
    }

    @Override
	public final void onResume()
    {
        // Forwards only when tabHolder.tab is already set.
        if(tabHolder.tab != null)
            tabHolder.owner.tabHolder.getTab().onResume();
    }

    @Override
	public final void onPause()
    {
        if(tabHolder.tab != null)
            tabHolder.owner.tabHolder.getTab().onPause();
    }

    @Override
	public final void onStop()
    {
        // Unlike onResume and onPause, this calls getTab without a null check.
        tabHolder.getTab().onStop();
    }

    @Override
	public final void onDestroy()
    {
        tabHolder.getTab().onDestroy();
    }

    @Override
	public final int getLoadState()
    {
        // The pending view's mode wins while it exists.
        return pendingTab != null ? pendingTab.getLoadState() : tabHolder.getTab().getLoadState();
    }

    @Override
	public final void onReload()
    {
        if(tabHolder.tab != null)
            tabHolder.tab.onReload();
    }

    @Override
	public final String getTypedUrl()
    {
        return typedUrl;
    }

    @Override
	public final NavigationSource getNavigationSource()
    {
        return inputType;
    }

    @Override
	public final String getDisplayUrl()
    {
        return displayUrl;
    }

    @Override
	public final String getPendingDisplayUrl()
    {
        // Returns null once the display URL has been confirmed through onUrlChanged or
        // onFormSubmit.
        return redirectUrl != null ? displayUrl : null;
    }

    @Override
	public final WebMediaPlayState getMediaState()
    {
        return mediaState != null ? mediaState : WebMediaPlayState.MediaInactive;
    }

    @Override
	public final BitmapHolder2 getTabSession()
    {
        return tabSession;
    }

    @Override
	public final ProxyBrowserView getActiveTab()
    {
        return tabHolder.getTab();
    }

    @Override
	public final SavedTabState saveState()
    {
        // Saved history keeps only searchable entries. Each skipped entry at or before the current
        // index moves currentIndex down by one, never below zero, so it still points at the same
        // page. For example, with entries [A, x, B, C], x skipped and currentIndex 2, the saved
        // list is [A, B, C] with currentIndex 1.
        TabList tabList = tabHolder.getHistoryItem();
        HistoryState state = new HistoryState();
        state.entries = new ArrayList();
        state.currentIndex = tabList.getIndex();
        int i = 0;
label0:
        do
        {
label1:
            {
                if(i >= tabList.getCount())
                    break label0;
                TabInfo2 tabInfo = tabList.getTab(i);
                if(tabInfo.isSearchable())
                {
                    state.entries.add(new HistoryRecord(tabInfo.getTitle(), tabInfo.getOriginalUrl(), tabInfo.getUrl()));
                    break label1;
                }
                if(i <= tabList.getIndex() && state.currentIndex > 0)
                    state.currentIndex = state.currentIndex - 1;
            }
            i++;
        } while(true);
        // Extras and the flag are copied only when the history list is a HistoryModel; otherwise
        // they keep their defaults.
        TabList tabList1 = tabHolder.getHistoryItem();
        if(tabList1 instanceof HistoryModel)
        {
            HistoryModel historyModel = (HistoryModel)tabList1;
            state.extras = historyModel.getExtras();
            state.flag = historyModel.isFlagged();
        }
        return state;
    }

    @Override
	public final boolean isSuspended()
    {
        return suspended;
    }

    @Override
	public final boolean isPendingReload()
    {
        return pendingReload;
    }

    @Override
	public final boolean isOperaUiTitle()
    {
        return UrlUtils.isOperaUi(currentTitle);
    }

    @Override
	public final boolean isTabFullscreen()
    {
        return tabHolder.getTab().isFullscreen();
    }

    @Override
	public final Drawable getFavicon()
    {
        Object obj = null;
        String s = typedUrl;
        NavigationSource navigationSource = inputType;
        // A favicon is built only when the current title is a start-page URL and the typed URL has
        // a host; every other case returns null.
        if(UrlUtils.isStartPage(currentTitle) && !TextUtils.isEmpty(s))
        {
            String s1 = PortalUrls.getHostOf(s);
            if(!TextUtils.isEmpty(s1))
            {
                // The icon side is 1.4 times the column width, but at least 10 pixels: a column of
                // 100 gives 140, and a column of 5 gives 7, which is raised to 10.
                int i = Math.max((int)((float)PushedFavoritesManager.getInstance().columnWidth * 1.4F), 10);
                // The bookmark payload is used only for favorite navigations; other sources pass
                // null.
                Bookmark bookmark = navigationSource != NavigationSource.Favorite ? null : (Bookmark)navigationSource.payload;
                TitleStore.getTitle(s1);
                Bitmap bitmap = FaviconBitmaps.loadScaledBitmap(bookmark, i, i, s1);
                if(bitmap != null){
                    obj = new BitmapDrawable(DeviceInfo2.getAppContext().getResources(), bitmap);
                }
            }
        }
        return ((Drawable) (obj));
    }

    @Override
	public final int getHistoryIndex()
    {
        return historyIndex;
    }

    @Override
	public final void onStart()
    {
        dispatchUpdate();
    }

    @Override
	public final void onScale(double scale)
    {
        // Scale reports from the committed view are ignored while a pending view exists.
        if(pendingTab == null)
        {
            progress = scale;
            dispatchProgress(scale);
        }
    }

    @Override
	public final void setHistoryIndex(int i)
    {
        historyIndex = i;
    }

    @Override
	public final void onSelectionChanged(int i, int j, int k, int l, float f, float f1,
            int i1, int j1)
    {
        BrowserFragment.doNothing();
    }

    @Override
	public final void onMenuAction(int action, ContextMenuAnchor anchor)
    {
        boolean flag = false;
        ContextMenuResult menuResult = (ContextMenuResult)anchor;
        // menuActionMap is indexed by action - 1, so actions start at 1.
        switch(SwitchMaps.menuActionMap[action - 1])
        {
        case 1:
            // Opens the menu's link URL in a tab that has this one as its source.
            fragment.openTab(this, true, menuResult.getLinkUrl(), NavigationSource.Link);
            break;

        case 2:
        {
            ShareData shareData = ShareData.create();
            shareData.setImageUrl(menuResult.getLinkUrl());
            shareData.setText(DeviceInfo2.getAppContext().getResources().getString(2131296980));
            EventBus.post(new ShareRequest((shareData)));
            EventBus.post(new KeyValue("context_menu"));
            break;
        }

        case 3:
        // MenuAction.OPEN_IN_NEW_TAB posts OpenNewTabEvent and passes false as openTab's second
        // argument; the other action passes true.
        case 4:
            if(action == MenuAction.OPEN_IN_NEW_TAB)
                EventBus.post(new OpenNewTabEvent());
            else
                flag = true;
            fragment.openTab(this, flag, menuResult.getDownloadUrl(), NavigationSource.Link);
            break;

        case 5:
        {
            // The committed view's size is set to the center of the menu's anchor bounds.
            Rect rect = menuResult.getBounds();
            tabHolder.getTab().setSize(rect.centerX(), rect.centerY());
            break;
        }

        case 6:
            // With download confirmation on, a dialog is shown; otherwise the URL is loaded
            // directly, and only when canDownload(0L) allows it.
            if(SettingsManager.getInstance().isSettingOn("download_confirm"))
            {
                showDownloadConfirm(menuResult.getDownloadUrl());
                break;
            }
            if(DownloadHelper.canDownload(0L))
                tabHolder.getTab().loadUrl(null, false, menuResult.getDownloadUrl(), null, null, false);
            break;

        case 7:
            // Same choice as the case above, applied to the link URL instead of the download URL.
            if(SettingsManager.getInstance().isSettingOn("download_confirm"))
            {
                showDownloadConfirm(menuResult.getLinkUrl());
                break;
            }
            if(DownloadHelper.canDownload(0L))
                tabHolder.getTab().loadUrl(null, false, menuResult.getLinkUrl(), null, null, false);
            break;

        case 8:
        {
            Rect rect = menuResult.getBounds();
            tabHolder.getTab().scrollToPosition(rect.centerX(), rect.centerY());
            break;
        }

        case 9:
            // Posts the source URL together with the tab's display URL.
            EventBus.post(new PathPair(menuResult.getSourceUrl(), displayUrl));
            break;

        default:
            break;
        }
    }

    @Override
	public final void postDelayed(int i, Runnable runnable, int j)
    {
        new DelayedLoadCallback(this.tabHolder, runnable, i, j);
    }

    @Override
	public final void onFormSubmit(int i, String title, String secondaryTitle, String url, boolean fullscreen, boolean visible)
    {
        // suspended and redirectUrl are cleared first, so the title event below is posted with its
        // provisional flag false.
        suspended = false;
        redirectUrl = null;
        setCurrentTitle(title);
        // Null becomes "", like the title.
        this.secondaryTitle = secondaryTitle != null ? secondaryTitle : "";
        setDisplayUrl(url);
        EventBus.post(new VisibilityEvent(this, visible));
        // Sends the new display URL as the tab title unless it equals the last one sent.
        dispatchTitleChange(displayUrl);
        dispatchUpdate();
    }

    @Override
	public final void setZoom(int i, boolean flag)
    {
        // Zoom may only be set on the active tab while assertions are enabled.
        if(!assertionsDisabled && !active)
            throw new AssertionError();
        tabHolder.getTab().setZoom(i, flag);
    }

    @Override
	public final void addView(View currentFrame)
    {
        BrowserFragment browserFragment = fragment;
        if(!assertionsDisabled && currentFrame == null)
            throw new AssertionError();
        // A view that is already in the content frame is left as it is.
        if(browserFragment.contentFrame.indexOfChild(currentFrame) == -1)
        {
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -1);
            // The bottom margin leaves room for the toolbar unless the fullscreen setting is on.
            boolean flag = SettingsManager.getInstance().isSettingOn("fullscreen");
            int i = 0;
            if(!flag)
                i = browserFragment.toolbarHeight;
            layoutParams.bottomMargin = i;
            ViewParent viewparent = currentFrame.getParent();
            // A View can have only one parent, so it is taken off its old parent before it is
            // added again.
            if(viewparent instanceof ViewGroup)
                ((ViewGroup)viewparent).removeView(currentFrame);
            currentFrame.setLayoutParams(layoutParams);
            // Index 0 puts the page view under the other children of the content frame.
            browserFragment.contentFrame.addView(currentFrame, 0);
        }
    }

    @Override
	public final void handleEvent(EventListener object, int i, int j)
    {
        tabHolder.attachLoadCallback(((EventListener) (object)), i, j);
    }

    @Override
	public final void onTabAttached(TabController tab, boolean animate)
    {
        // The new view gets its own controller, which takes its title and URL from the view.
        fragment.insertTab(this, new BrowserTabController(fragment, (ProxyBrowserView)tab), animate);
    }

    @Override
	public final void onDialog(SimpleCallback callback, boolean flags,
            String title, String message)
    {
        PlainDialogFactory factory = new PlainDialogFactory(callback, flags, title, message);
        // Dialog requests are queued on the fragment with this tab as owner rather than shown
        // here.
        fragment.addPendingDialog(this, factory);
    }

    @Override
	public final void onDialogWithText(SimpleCallback callback, boolean flags,
            String text, String question, String answer)
    {
        TextInputDialogFactory factory = new TextInputDialogFactory(callback, flags, text, question, answer);
        fragment.addPendingDialog(this, factory);
    }

    @Override
	public final void onConfirm(SimpleCallback callback, boolean flags,
            String text, boolean haveCheckbox)
    {
        // A confirm prompt has an empty title; only its text and the checkbox flag come from the
        // caller.
        ToggleDialogFactory factory = new ToggleDialogFactory(callback, flags, "", text, haveCheckbox);
        fragment.addPendingDialog(this, factory);
    }

    @Override
	public final void onDialogRequested(DialogFactory factory)
    {
        fragment.addPendingDialog(this, factory);
    }

    // Clears all per-page state and attaches the given view
    public final void resetWithTab(ProxyBrowserView view)
    {
        // Deactivating first turns night mode off on the old view before close sends goBack to
        // both views.
        setActive(false);
        detached = false;
        close();
        // close sets closing; clearing it here makes the reused controller valid again.
        closing = false;
        tabSession = null;
        currentUrl = "";
        pendingUrl = "";
        currentTitle = "";
        secondaryTitle = "";
        typedUrl = "";
        inputType = NavigationSource.Typed;
        visible = false;
        standby = false;
        mediaState = null;
        pendingTab = null;
        pendingRequests.clear();
        restoreFromTab(view);
        tabHolder = new LazyTab(this, view);
        // Activating last, on the new holder, posts TabOpenedEvent for the fresh view.
        setActive(true);
    }

    @Override
	public final void onContextMenuRequested(MenuModel menu)
    {
        BrowserFragment fragment1 = fragment;
        ContextMenuActionHandler contextMenuActionHandler = new ContextMenuActionHandler(
                fragment1, (byte)0);
        // The normal mode uses the shared popup manager; other modes build a TabPopupMenu with a
        // context-menu handler.
        Object popupManager = getLoadState() == BrowserModes.MODE_NORMAL ? BrowserProxy.getInstance()
                .getPopupManager() : new TabPopupMenu(contextMenuActionHandler);
        OperaMainActivity act = (OperaMainActivity)fragment1.getActivity();
        View par = tabHolder.getTab().host.getContainerView();
        ((TabPopupMenu)popupManager).buildMenu(act, par, menu);
    }

    @Override
	public final void onPermissionRequest(PermissionType type, final String domain, final PermissionCallback2 callback)
    {
        int i = 0;
        int j = 0;
        String s = null;
        String s1 = null;
        // Stays true for every type except geolocation, where the geolocation setting decides.
        boolean flag = true;
        SettingsManager settingsmanager = SettingsManager.getInstance();
        switch(SwitchMaps.permissionTypeMap[type.ordinal()])
        {
        case 1:
            s = "fullscreen_allow_list";
            s1 = "fullscreen_deny_list";
            j = 2131296714;
            i = 2131296718;
            break;

        case 2:
            s = "geolocation_allow_list";
            s1 = "geolocation_deny_list";
            j = 2131296759;
            i = 2131296758;
            flag = settingsmanager.isSettingOn("geolocation");
            break;

        case 3:
            s = "user_media_allow_list";
            s1 = "user_media_deny_list";
            j = 2131297127;
            i = 2131297126;
            break;

        case 4:
            s = "quota_allow_list";
            s1 = "quota_deny_list";
            j = 2131296738;
            i = 2131296696;
            break;

        default:
            i = 0;
            s = null;
            break;
        }
        // With geolocation turned off, the request is ignored and nothing is stored or shown.
        if(!flag)
        {
            callback.ignore();
            return;
        }
        // The allow list is checked before the deny list, so a domain in both is granted.
        if(settingsmanager.getStringSet(s).contains(domain))
        {
            callback.grant();
            return;
        }
        if(settingsmanager.getStringSet(s1).contains(domain))
        {
            callback.deny();
            return;
        } else
        {
            String s2 = s;
            String s3 = s1;
            // Otherwise the user is asked; the prompt is recorded weakly in pendingRequests and
            // queued like other dialogs.
            ConsentDialogFactory factory = new ConsentDialogFactory(i, j, domain, s2, s3, callback);
            pendingRequests.add(new WeakReference(new Pair(type, new Pair(domain, factory))));
            onDialogRequested(factory);
            return;
        }
    }

    @Override
	public final void onMediaStateChanged(WebMediaPlayState state)
    {
        mediaState = state;
        BrowserFragment browserFragment = fragment;
        switch(BrowserSwitchMaps.mediaPlayStateMap[state.ordinal()])
        {
        case 1:
            // The first mapped state removes this tab's media notification.
            browserFragment.tabController.cancelNotification(this);
            break;

        case 2:
        case 3:
        {
            MediaSuspendReceiver manager = browserFragment.tabController;
            // There is one notification entry per tab, made on first use and then reused, so its
            // id and timestamp stay the same across updates.
            SuspendedNotification notificationEntry = (SuspendedNotification)manager.notifications.get(this);
            if(notificationEntry == null)
            {
                notificationEntry = new SuspendedNotification(manager);
                manager.notifications.put(this, notificationEntry);
            }
            // While media plays, the notification action suspends it and shows a pause icon;
            // otherwise it resumes suspended media and shows a play icon.
            boolean playing = getMediaState() == WebMediaPlayState.MediaPlaying;
            Intent intent = new Intent(playing ? "com.opera.android.intent.action.SUSPEND_MEDIA"
                    : "com.opera.android.intent.action.RESUME_SUSPENDED_MEDIA");
            intent.putExtra("notificationId", notificationEntry.notificationId);
            PendingIntent broadcast = PendingIntent.getBroadcast(manager.context, notificationEntry.notificationId, intent, 134217728);
            int icon;
            if(playing)
                icon = android.R.drawable.ic_media_pause;
            else
                icon = android.R.drawable.ic_media_play;
            String title = manager.context.getResources().getString(2131296606);
            String text = getDisplayUrl();
            RemoteViews views = null;
            // Custom RemoteViews are only built on API 11 and later; older builds get a null
            // content view.
            if(Build.VERSION.SDK_INT >= 11)
            {
                views = new RemoteViews(manager.context.getPackageName(), 2130903185);
                views.setImageViewResource(2131362335, icon);
                views.setTextViewText(2131362336, title);
                views.setTextViewText(2131362337, text);
                views.setOnClickPendingIntent(2131362335, broadcast);
            }
            NotificationBuilder builder = new NotificationBuilder(manager.context);
            builder.setContent(views);
            builder.contentIntent = broadcast;
            builder.title = title;
            builder.text = text;
            builder.setFlag(2);
            builder.setIcon(icon);
            builder.setWhen(notificationEntry.timestamp);
            Notification notification = builder.build();
            ((NotificationManager)manager.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationEntry.notificationId, notification);
            // A media button receiver is registered each time the notification is shown or
            // updated.
            MediaButtonReceiver.register(browserFragment, browserFragment.getActivity());
            break;
        }

        default:
            break;
        }
        // Runs after every state change, including states the switch does not handle.
        browserFragment.updateMediaButton();
    }

    @Override
	public final void setTabSession(BitmapHolder2 session, boolean notify)
    {
        // Reference counts change only when a different holder comes in, so passing the same
        // holder again leaves its count alone.
        if(session != tabSession)
        {
            if(tabSession != null)
                tabSession.release();
            if(session != null)
                session.retain();
        }
        // Night mode is read again from settings on every call.
        nightMode = SettingsManager.getInstance().isSettingOn("night_mode");
        tabSession = session;
        // The event is posted only for a non-null session and only when notify is set.
        if(session != null && notify)
            EventBus.post(new TabSessionEvent(this));
    }

    @Override
	public final void onTitleChanged(String url)
    {
        // Clears pendingUrl, so any restore waiting in onBack or onFullscreenChanged is dropped.
        pendingUrl = null;
        setCurrentUrl(url);
        String current = currentUrl;
        // The page-load event fires only when the masked URL differs from the last one reported.
        if(current == null || !current.equals(lastLoadedUrl))
        {
            lastLoadedUrl = current;
            EventBus.post(new PageLoadEvent(this));
        }
    }

    @Override
	public final void openUrlWithSource(String url, NavigationSource source)
    {
        openUrlWithSource(url, source, null);
    }

    @Override
	public final void openUrlWithSource(String url, NavigationSource source, String extra)
    {
        // The URL must not be null: trim would throw before anything is stored.
        String trimmed = url.trim();
        typedUrl = trimmed;
        inputType = source;
        ProxyBrowserView view = tabHolder.getTab();
        String loadedUrl;
        if(view.currentPart != null)
            loadedUrl = view.currentPart.getCurrentUrl();
        else
            loadedUrl = "";
        // A URL that matches the loaded one, apart from http, reloads instead of navigating; a
        // javascript: URL always goes the normal way.
        if(loadedUrl != null && UrlUtils.sameUrlIgnoringHttp(trimmed, loadedUrl) && !UrlUtils.isJavascript(trimmed))
        {
            refresh();
        } else
        {
            String normalized = UrlUtils.ensureScheme(trimmed);
            // Leaving the start page posts an icon for the new page: the omnibar search engine's
            // icon for searches, the favicon otherwise.
            if(UrlUtils.isStartPage(loadedUrl))
                EventBus.post(new DrawableHolder(true, source == NavigationSource.SearchQuery
                        ? SearchEngineManager.providerFor(SearchScope.OMNI_BAR).getEngine().getIcon(DeviceInfo2.getAppContext().getResources())
                        : getFavicon()));
            // onTitleChanged clears pendingUrl, so the old URL is saved first and stored
            // afterwards, leaving onBack able to restore it.
            String previousUrl = currentUrl;
            onTitleChanged(normalized);
            pendingUrl = previousUrl;
            NavigationSource currentSource = inputType;
            Object payload = currentSource.payload;
            String title;
            if(payload != null)
            {
                // The title shown before the page loads comes from the payload, and its type
                // depends on the navigation source.
                switch(SwitchMaps.navigationSourceMap[currentSource.ordinal()])
                {
                case 1:
                    title = ((SearchHistoryEntry)payload).title;
                    break;

                case 2:
                    title = ((LinkEntry)payload).title;
                    break;

                case 3:
                    title = (String)payload;
                    break;

                case 4:
                    title = (String)payload;
                    break;

                default:
                    title = null;
                    break;
                }
            } else
            {
                title = null;
            }
            // A non-empty title is shown as a provisional display URL until onUrlChanged confirms
            // the real one.
            if(!TextUtils.isEmpty(title))
                loadWithTitle(title);
            // A favorite opened on a visible tab in another mode replaces the whole view: the old
            // history is read before resetWithTab and handed to the new view.
            if(source == NavigationSource.Favorite && visible)
            {
                int mode = BrowserModes.getDefault();
                if(mode != currentTab().getLoadState())
                {
                    ProxyBrowserView newView = fragment.createView(mode, normalized);
                    TabList tabList = tabHolder.getTab().getTab();
                    resetWithTab(newView);
                    newView.setLayer(tabList, true);
                }
            } else
            {
                recreateTabForMode();
            }
            // The history index is taken from the shared view's progress when one exists.
            if(PageBrowserView.sharedView != null)
                historyIndex = PageBrowserView.sharedView.getProgress();
            // If a pending view was just created, the load goes to it rather than to the committed
            // view.
            currentTab().openUrlWithSource(normalized, source, null);
        }
    }

    @Override
	public final void openFileChooser(String acceptTypes, String capture, FileChooserCallback callback)
    {
        // Inactive tabs ignore file chooser requests.
        if(active)
        {
            BrowserFragment browserFragment = fragment;
            FileChooserRequest request = new FileChooserRequest(callback);
            ActivityResultDispatcher launcher = browserFragment.intentHandler;
            String[] noTypes = {""};
            // A null accept list becomes one empty type.
            String[] types = acceptTypes != null ? acceptTypes.split(",") : noTypes;
            request.acceptTypes = new ArrayList(Arrays.asList(types));
            request.capture = capture;
            Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
            Intent imageIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File photoDir = new File(dcimDir.getAbsolutePath() + File.separator + "browser-photos");
            // Photos go to a browser-photos folder in DCIM, or straight to DCIM when that folder
            // can't be created; the file is named after the current time in milliseconds.
            File outputDir = photoDir.exists() || photoDir.mkdirs() ? photoDir : dcimDir;
            request.outputUri = Uri.fromFile(new File(outputDir.getAbsolutePath() + File.separator + System.currentTimeMillis()
                    + ".jpg"));
            imageIntent.putExtra("output", request.outputUri);
            Intent videoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
            Intent soundIntent = new Intent("android.provider.MediaStore.RECORD_SOUND");
            // A requested capture source is launched directly; the chooser is shown when none applies or it fails
            boolean showChooser;
            if(request.acceptsImages() && request.capture != null && request.capture.startsWith("camera"))
                showChooser = !launcher.startForResult(imageIntent, request);
            else
            if(request.acceptsVideo() && request.capture != null && request.capture.startsWith("camcorder"))
                showChooser = !launcher.startForResult(videoIntent, request);
            else
            if(request.acceptsAudio() && request.capture != null && request.capture.startsWith("microphone"))
                showChooser = !launcher.startForResult(soundIntent, request);
            else
                showChooser = true;
            if(showChooser)
            {
                Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
                contentIntent.addCategory("android.intent.category.OPENABLE");
                ArrayList list = new ArrayList();
                // Images are checked before video and video before audio, so only the first
                // matching kind adds its capture intent and narrows the content type.
                if(!request.acceptsAnyType())
                {
                    if(request.acceptsImages())
                    {
                        list.add(imageIntent);
                        contentIntent.setType("image/*");
                    } else
                    if(request.acceptsVideo())
                    {
                        list.add(videoIntent);
                        contentIntent.setType("video/*");
                    } else
                    if(request.acceptsAudio())
                    {
                        list.add(soundIntent);
                        contentIntent.setType("audio/*");
                    }
                }
                // Any type, or no match, opens every file with all three capture intents offered.
                if(list.isEmpty())
                {
                    contentIntent.setType("*/*");
                    list.add(imageIntent);
                    list.add(videoIntent);
                    list.add(soundIntent);
                }
                chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[])list.toArray(new Intent[0]));
                chooserIntent.putExtra("android.intent.extra.INTENT", contentIntent);
                // If the chooser cannot be started either, the request is cancelled.
                if(!launcher.startForResult(chooserIntent, request))
                    request.cancel();
            }
        }
    }

    @Override
	public final void onFullscreenChanged(boolean fullscreen)
    {
        // Leaving this state clears suspended; entering it clears pendingReload.
        if(!fullscreen)
            suspended = false;
        else
            pendingReload = false;
        // Everything else is skipped while a pending view exists.
        if(pendingTab == null)
        {
            if(!fullscreen && visible)
                tabHolder.attachLoadCallback(null, AppLayout.HEIGHT_MODE, DeviceInfo2.getMainActivity().bottomBar.getVisibleHeight());
            // visible follows the new value, and busy follows it too, so listeners hear one event
            // per change.
            if(fullscreen != visible)
            {
                visible = fullscreen;
                setBusy(fullscreen);
            }
            // Leaving the state restores the URL that was current before the last navigation.
            if(!fullscreen && pendingUrl != null)
                onTitleChanged(pendingUrl);
            if(!fullscreen)
            {
                // A provisional URL is confirmed only when progress is not exactly 1.0.
                if(redirectUrl != null && progress != 1.0D)
                    onUrlChanged(redirectUrl);
            } else
            if(legacyPlatform && redirectUrl == null)
                loadWithTitle(emptyTabTitle);
        }
    }

    @Override
	public final boolean onKeyEvent(ContextMenuResult menuResult)
    {
        // Shows this tab's menu over the view's container and always reports the event as handled.
        MenuBuilder b = new MenuBuilder(this);
        OperaMainActivity act = (OperaMainActivity)fragment.getActivity();
        View v = tabHolder.getTab().host.getContainerView();
        b.showMenuAt(act, v, menuResult);
        return true;
    }

    @Override
	public final boolean shouldOverrideUrl(String url, boolean newTab, boolean unsure)
    {
        // Only new-tab requests are handled here; false lets the current view load the URL itself.
        if(newTab)
        {
            if(ExternalUrlHandler.handlePlayStoreLink(url))
                return true;
            typedUrl = url;
            recreateTabForMode();
            // When a pending view was created for the default mode, the load is posted to run
            // later and the request is consumed.
            if(pendingTab != null)
            {
                LinkRunnable loadUrl = new LinkRunnable(this, url);
                ThreadUtils.post(loadUrl);
                return true;
            }
        }
        return false;
    }

    @Override
	public final void onPageFinished()
    {
        ((OperaMainActivity)fragment.getActivity()).refreshMenu();
    }

    @Override
	public final void skipTo(int index)
    {
        EventBus.post(new ResetEvent());
        // suspended becomes true unless the target entry has an internal title.
        suspended = !isNavigableEntry(getEntryAt(index));
        navigateRelative(index);
        // navigateRelative may have created a pending view, so these calls may reach it rather
        // than the committed view.
        currentTab().notifyResumed();
        currentTab().setProgress(index);
    }

    @Override
	public final void removeView(View child)
    {
        BrowserFragment browserFragment = fragment;
        if(!assertionsDisabled && child == null)
            throw new AssertionError();
        // A view that is not in the content frame is left alone.
        if(browserFragment.contentFrame.indexOfChild(child) != -1)
        {
            browserFragment.contentFrame.removeView(child);
            // Only a BrowserWebView has its bottom margin reset, undoing the toolbar margin that
            // addView set.
            if(child instanceof BrowserWebView)
                ((android.widget.FrameLayout.LayoutParams)child.getLayoutParams()).bottomMargin = 0;
        }
    }

    @Override
	public final void onDialogAlternate(SimpleCallback callback, boolean flags,
            String title, String message)
    {
        AlternateDialogFactory factory = new AlternateDialogFactory(callback, flags, title, message);
        fragment.addPendingDialog(this, factory);
    }

    @Override
	public final void onLoadingChanged(boolean loading)
    {
        // Stores the flag returned by isStandby and posts it to listeners.
        standby = loading;
        EventBus.post(new ToggleEvent2(this, loading));
    }

    @Override
	public final boolean isUrlBlocked(String s)
    {
        return tabHolder.getTab().isUrlBlocked(s);
    }

    @Override
	public final void onPageStarted()
    {
        pendingReload = true;
    }

    @Override
	public void setTitle(String s)
    {
        tabHolder.getTab().setTitle(s);
    }

    @Override
	public final void onSecureChanged(boolean flag)
    {
        fragment.setFullscreen(flag);
    }

    @Override
	public final void onNavigationStateChanged()
    {
        fragment.updatePagingButtons();
    }

    @Override
	public final void onUrlChanged(String newUrl)
    {
        setDisplayUrl(newUrl);
        dispatchTitleChange(displayUrl);
        redirectUrl = null;
    }

    @Override
	public final void setActive(boolean value)
    {
        // Repeated calls with the same value do nothing.
        if(active != value)
        {
            active = value;
            // Deactivating a tab whose view was never set leaves the view untouched.
            if(value || tabHolder.tab != null)
            {
                tabHolder.getTab().setNightMode(active);
                fragment.updatePagingButtons();
            }
            if(value)
                EventBus.post(new TabOpenedEvent(this));
        }
    }

    @Override
	public final Tab2 getCurrentTab()
    {
        return this;
    }

    @Override
	public final TabView getTabView()
    {
        return PageBrowserView.sharedView;
    }

    @Override
	public final boolean isActive()
    {
        return active;
    }

    @Override
	public final boolean isStandby()
    {
        return standby;
    }

    @Override
	public final boolean isFullscreen()
    {
        // Always false for an inactive tab.
        return active && (fragment.fullscreen || SettingsManager.getInstance().isSettingOn("fullscreen"));
    }

    @Override
	public final boolean isVisible()
    {
        return visible;
    }

    @Override
	public final boolean canNavigate()
    {
        // Also false before any view is set or when the view has no preloaded part.
        return !detached && tabHolder.tab != null && tabHolder.tab.hasPreloadedPart();
    }

    @Override
	public final String getCurrentUrl()
    {
        return currentUrl;
    }

    @Override
	public final String getCurrentTitle()
    {
        return currentTitle;
    }

    @Override
	public final String getSecondaryTitle()
    {
        return secondaryTitle;
    }

    @Override
	public final boolean isLoading()
    {
        return tabHolder.getTab().isLoading();
    }

    @Override
	public final TabList getTabList()
    {
        return tabHolder.getHistoryItem();
    }

    @Override
	public final void onBack()
    {
        // Back on a pending view that has already navigated or reloaded cancels that view instead
        // of going back in history.
        if(pendingTab != null && (pendingTab.navigated || pendingTab.navigatedForward || pendingTab.reloaded))
        {
            // Marked closing first, so commitPendingTab will refuse it.
            pendingTab.closing = true;
            pendingTab.stop();
            discardPendingTab();
            EventBus.post(new FlagHolder3(false));
            if(pendingUrl != null)
                onTitleChanged(pendingUrl);
        } else
        {
            // A view that is not ready to show, or has reloaded, is stopped instead of going back.
            if(!currentTab().readyToShow || currentTab().reloaded)
                stop();
            else
            {
                EventBus.post(new ResetEvent());
                // XOR with true negates: suspended is true unless the previous entry has an
                // internal title.
                suspended = isNavigableEntry(getEntryAt(-1)) ^ true;
                navigateRelative(-1);
                // If the current part is still loading, the view is only resumed and the method
                // returns early, without posting the flag event.
                if(currentTab().getCurrentPart().isLoading2())
                {
                    currentTab().notifyResumed();
                    return;
                }
                currentTab().onBack();
            }
            EventBus.post(new FlagHolder3(false));
        }
    }

    @Override
	public final boolean canGoBack()
    {
        return !detached && currentTab().canGoBack();
    }

    @Override
	public final boolean canGoForward()
    {
        return !detached && currentTab().canGoForward();
    }

    @Override
	public final void stop()
    {
        TabView sharedView = PageBrowserView.sharedView;
        // The icon is cleared only when a shared view exists.
        if(sharedView != null)
            EventBus.post(new DrawableHolder(false, null));
        currentTab().stop();
    }

    @Override
	public final void refresh()
    {
        // With history present, the current entry is refreshed, possibly in a new pending view;
        // with empty history the typed URL is opened again, and with no typed URL nothing happens.
        if(tabHolder.getHistoryItem().getCount() > 0)
        {
            navigateRelative(0);
            currentTab().refresh();
        } else
        if(typedUrl != null)
            openUrlWithSource(typedUrl, inputType, null);
    }

    @Override
	public boolean isSecure() {
        return tabHolder.getTab().isSecure();
    }

    @Override
	public final void close() {
        // Set before the views get goBack, so isValid already returns false while they handle it.
        closing = true;
        if (tabHolder.tab != null) {
            tabHolder.tab.goBack();
        }
        if (pendingTab != null) {
            pendingTab.goBack();
        }
    }

    @Override
	public void goForward() {
        tabHolder.getTab().goForward();
    }

    @Override
	public void hideToolbar() {
        tabHolder.getTab().hideToolbar();
    }

    @Override
	public void showToolbar() {
        tabHolder.getTab().showToolbar();
    }
    @Override
    public final boolean isPrivate() {
        return privateTab;
    }

    @Override
    public final boolean isValid() {
        return !closing;
    }

    @Override
    public final boolean isBlank() {
        return TextUtils.isEmpty(currentUrl);
    }

    @Override
    public final boolean hasCurrentUrl() {
        return !TextUtils.isEmpty(currentUrl);
    }

    @Override
    public final boolean isNativePage() {
        // A page counts as native when currentUrl is empty or the display URL is an Opera UI URL.
        return isBlank() || UrlUtils.isOperaUi(displayUrl);
    }

    @Override
    public final boolean isOfflinePage() {
        return inputType == NavigationSource.SavedPage;
    }

    @Override
    public final boolean isHistoryRecordable() {
        // Private tabs and native pages are never recorded in history.
        return !isPrivate() && !isNativePage();
    }

    @Override
    public final boolean isPagingEnabled() {
        return !isNativePage();
    }

    @Override
    public final boolean hasForwardFallback() {
        return !isNativePage();
    }

    @Override
    public final boolean shouldForceSpinner() {
        return busy;
    }

    @Override
    public final void dismissOverlays() {
        // The toolbar is shown only when a view has been set.
        if (tabHolder.tab != null) {
            showToolbar();
        }
    }

    @Override
    public final void setNavigationMode(int mode) {
        tabHolder.getTab().setDisplayMode(mode);
    }

    /** A history step (PagingStep: the bar's back and forward, the history bubble's entries). */
    @Override
    public final void setProgress(int step) {
        skipTo(step);
    }

    @Override
    public final void pauseMedia() {
        onPause();
    }

    @Override
    public final void resumeMedia() {
        onResume();
    }

    @Override
    public final boolean savePage(String title) {
        return tabHolder.getTab().getCurrentPart().savePage(title);
    }

    @Override
    public final void onDownloadRequested(String url, String contentDisposition, PermissionCallback callback) {
        // A download the page asks for is confirmed like a link download, and only with room to
        // store it.
        boolean accepted = DownloadHelper.canDownload(0L);
        if (accepted) {
            showDownloadConfirm(url);
        }
        // The page's callback gets the same answer whether or not the dialog was shown.
        callback.onResult(accepted, null);
    }

    /** A snapshot of the page arrived: it becomes the tab's thumbnail. */
    final void handleImage(RefCountedImage image) {
        setTabSession(image.getBitmap(), true);
    }

    /** The browser mode a tab restored from saved history is created in (the default one). */
    static int nextTabId() {
        return getDefaultMode();
    }

    @Override
    public final void captureThumbnail(int mode, final Runnable done, int topOffset) {
        // done runs once an image arrives for the given mode and offset; the image itself is not
        // used.
        handleEvent(new EventListener() {
            @Override
            public void onEvent(RefCountedImage image) {
                done.run();
            }
        }, mode, topOffset);
    }

    /**
     * Stored by setActionBarState; nothing shown here reads it.
     */
    private int actionBarState;
    /**
     * Stored by setActionState; nothing shown here reads it.
     */
    private int actionState;

    @Override
    public final void setActionBarState(int state, boolean animate) {
        actionBarState = state;
    }

    @Override
    public final Object getActionBarLock() {
        // Returns this tab as the lock object on native pages and null otherwise.
        return isNativePage() ? this : null;
    }

    @Override
    public final PageInfo getPageInfo() {
        PageView part = tabHolder.getTab().getCurrentPart();
        // Only webview parts carry saved-page info; every other part gives null.
        return part instanceof WebviewBrowserView ? ((WebviewBrowserView) part).getSavedPageInfo() : null;
    }

    @Override
    public final void setActionState(int state) {
        actionState = state;
    }

    @Override
    public final String getHeaderView() {
        return currentTitle;
    }
}
